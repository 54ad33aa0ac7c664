/*
 * Feeds an expandable list with up to four groups built from the lists given to setFriendData,
 * always in the order toAddList, requestList, friendList, blacklist, where an empty list yields no
 * group. setFriendData sorts each list by descending getQuality, counts the non-empty ones and
 * notifies the view. getChildData, getGroupTier and getChildrenCount each map a visible group
 * position back to its list by walking that same order, so positions shift whenever an earlier
 * list is empty. getChildView colours each row and wires its buttons by the record's getTier,
 * creating fresh click listeners on every bind.
 */
package com.dallevel.arenahd;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.model.AvatarRecord;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.TimeFormat;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;

class FriendListAdapter extends BaseExpandableListAdapter {

	/**
	 * Each list backs one group only while non-empty, and its elements are cast to Product
	 * wherever read; starting empty makes the adapter report zero groups before the first
	 * setFriendData call.
	 */
	private ArrayList toAddList = new ArrayList();
	private ArrayList requestList = new ArrayList();
	private ArrayList friendList = new ArrayList();
	private ArrayList blacklist = new ArrayList();
	/**
	 * Count of non-empty lists, written only by setFriendData and returned by getGroupCount.
	 */
	private int groupCount = 0;
	final FriendsActivity activity;
	FriendListAdapter(FriendsActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Skips empty lists while counting positions. Example: with toAddList empty and requestList
	 * and friendList filled, group 0 is requestList and group 1 is friendList. Returns null for a
	 * childPosition past its list's end or a group beyond the last non-empty list.
	 */
	public com.dallevel.arenahd.model.Product getChildData(int inGroupPosition, int childPosition) {
		final FriendListAdapter g = this;

		int index = 0;
		int groupPosition = inGroupPosition;
		if (!g.toAddList.isEmpty()) 
		{
			if (index == groupPosition)
			{
				if(childPosition < g.toAddList.size())
					return (com.dallevel.arenahd.model.Product) g.toAddList.get(childPosition);
				else
					return null;
			}

			++index;
		}

		if (!g.requestList.isEmpty()) 
		{
			if (index == groupPosition)
			{
				if(childPosition < g.requestList.size())
					return (com.dallevel.arenahd.model.Product) g.requestList.get(childPosition);
				else
					return null;
			}

			++index;
		}

		if (!g.friendList.isEmpty()) 
		{
			if (index == groupPosition)
			{
				if(childPosition < g.friendList.size())
					return (com.dallevel.arenahd.model.Product) g.friendList.get(childPosition);
				else
					return null;
			}

			++index;
		}

		if (!g.blacklist.isEmpty())
		{
			if (index == groupPosition)
			{
				if(childPosition < g.blacklist.size())
					return (com.dallevel.arenahd.model.Product) g.blacklist.get(childPosition);
				else
					return null;
			}

			++index;
		}

		return null;
	}

	/**
	 * Returns 0 for toAddList, 1 for requestList, 2 for friendList and 3 for blacklist; an
	 * out-of-range position also yields 0, which getGroupView then renders as the toAddList
	 * header.
	 */
	public Integer getGroupTier(int inGroupPosition)
	{
		int groupPosition = inGroupPosition;
		int index = 0;
		if (!toAddList.isEmpty()) 
		{
			if (index == groupPosition) return 0;
			++index;
		}

		if (!requestList.isEmpty()) 
		{
			if (index == groupPosition) return 1;
			++index;
		}

		if (!friendList.isEmpty()) 
		{
			if (index == groupPosition) return 2;
			++index;
		}

		if (!blacklist.isEmpty()) 
		{
			if (index == groupPosition) return 3;
			++index;
		}

		return 0;
	}

	/**
	 * The lists are stored by reference and sorted in place, so the caller's lists are reordered
	 * too; none may be null, since each is sorted and tested with isEmpty.
	 */
	public void setFriendData(ArrayList friends, ArrayList requests, ArrayList toAdd, ArrayList blacklisted) {
		final FriendListAdapter g = this;

		// Reset before recounting so repeated calls don't add onto the previous total.
		g.groupCount = 0;

		g.friendList = friends;
		g.requestList = requests;
		g.toAddList = toAdd;
		g.blacklist = blacklisted;

		LevelComparator levelComparator = new LevelComparator(g);

		Collections.sort(g.blacklist,levelComparator);
		Collections.sort(g.toAddList, levelComparator);

		Collections.sort(g.friendList, levelComparator);
		Collections.sort(g.requestList, levelComparator);

		// Each non-empty list adds one group, so groupCount ends between 0 and 4.
		if (!g.toAddList.isEmpty()) 
			++g.groupCount;

		if (!g.requestList.isEmpty()) 
			++g.groupCount;

		if (!g.friendList.isEmpty()) 
			++g.groupCount;

		if (!g.blacklist.isEmpty()) 
			++g.groupCount;

		// Makes the list view re-query the group count, groups and children.
		g.notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		com.dallevel.arenahd.model.Product product = getChildData(groupPosition, childPosition);
		return product;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Packs the group above the low 10 bits: group 2, child 5 gives 2 * 1024 + 5 = 2053. Ids
		// stay distinct only while childPosition is below 1024.
		return (groupPosition << 10) + childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		FriendItemHolder holder = null;
		// Fresh row: inflate it and apply the one-time sizing; a recycled row keeps that sizing
		// and yields its holder from the tag.
		if(null == convertView) {
			convertView = View.inflate(activity, R.layout.friend_item, null);	
			holder = new FriendItemHolder(this, convertView);
			convertView.setTag(holder);

			// resizing
			ViewHelper.setFixedSize(convertView.findViewById(R.id.h_v), ViewGroup.LayoutParams.FILL_PARENT, 60);
			convertView.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);

			View levelView = convertView.findViewById(R.id.lv);
			ViewHelper.setFixedSize(levelView, 100, ViewGroup.LayoutParams.WRAP_CONTENT);
			ViewHelper.setRelativeMargins(levelView, BitmapCache.size10, 0, 0, 0);

			ViewHelper.setBackgroundImage(holder.acceptButton, R.drawable.btn_accept_friend);
			ViewHelper.setRelativeMargins(holder.acceptButton, BitmapCache.size10, 0, 0, 0);
			holder.acceptButton.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);

			ImageView btnView = (ImageView) convertView.findViewById(R.id.btn_2);
			ViewHelper.setBackgroundImage(btnView, R.drawable.btn_remove_friend);
			btnView.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);

			ViewHelper.setRelativeMargins(convertView.findViewById(R.id.rl_fi_info), BitmapCache.size10, 0, 0, 0);

			ImageView rankView = (ImageView) convertView.findViewById(R.id.btn_3);
			ViewHelper.setBackgroundImage(rankView, R.drawable.btn_appoint_rank);
			rankView.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);

			// resizeTitle
			ViewHelper.setFixedSize(convertView.findViewById(R.id.title), 130, ViewGroup.LayoutParams.WRAP_CONTENT);
			ViewHelper.setFixedSize(convertView.findViewById(R.id.pos), 130, ViewGroup.LayoutParams.WRAP_CONTENT);
			ViewHelper.setFixedSize(convertView.findViewById(R.id.icon_crown), 40, 40);
		}
		else
		{
			holder = (FriendItemHolder) convertView.getTag();
		}
		// Positions come from the list view within getChildrenCount, so a record is expected here;
		// a null would throw at the tier checks below.
		com.dallevel.arenahd.model.Product product = getChildData(groupPosition, childPosition);

		// show color
		if(product.getTier() == 4 || product.getTier() == 12) 
		{
			// Tiers 4 and 12 get the blacklist colour, 1 and 2 the request colour, 0 and 3 white;
			// any other tier keeps whatever colour the recycled row last had.
			holder.nameView.setTextColor(activity.getResources().getColor(R.color.blacklist_color));
			holder.levelView.setTextColor(activity.getResources().getColor(R.color.blacklist_color));
		}
		else if(product.getTier() == 2 || product.getTier() == 1)
		{
			holder.nameView.setTextColor(activity.getResources().getColor(R.color.requestlist_color));
			holder.levelView.setTextColor(activity.getResources().getColor(R.color.requestlist_color));
		}
		else if(product.getTier() == 3 || product.getTier() == 0)
		{
			holder.nameView.setTextColor(activity.getResources().getColor(R.color.white));
			holder.levelView.setTextColor(activity.getResources().getColor(R.color.white));
		}

		holder.nameView.setText(product.getKey2());
		// Hidden by default so a recycled row never carries a crown over; only the tier 3 case
		// below may show it.
		holder.crownIcon.setVisibility(View.GONE);

		// Example: quality 25 renders as "[" followed by the txt_msg_level text, then "25]".
		holder.levelView.setText ("["+activity.getString(R.string.txt_msg_level)+product.getQuality()+"]");
		// AvatarRecord is bucketed by its last login and Player3 by its last-seen time, both
		// through TimeFormat.getAgeBucket; any other record gets bucket 0.
		Bitmap tintedStatus;
		// set status icon
		if(product instanceof AvatarRecord)
			tintedStatus = BitmapCache.loadTintedStatus(TimeFormat.getAgeBucket(((AvatarRecord)product).getLastLogin()));
		else if(product instanceof Player3)
			tintedStatus = BitmapCache.loadTintedStatus(TimeFormat.getAgeBucket(((Player3)product).getLastSeen()));
		else
			tintedStatus = BitmapCache.loadTintedStatus(0);	
		holder.statusIcon.setImageBitmap(tintedStatus);

		// handle buttons
		switch(product.getTier())
		{
		// Both buttons show: accept goes through AcceptFriendClickListener (code 1), remove
		// through RemoveFriendClickListener (code 6).
		case 1:
			{
				holder.acceptButton.setVisibility(View.VISIBLE);
				ViewHelper.setBackgroundImage(holder.acceptButton, R.drawable.btn_accept_friend);	
				holder.acceptButton.setOnClickListener(new AcceptFriendClickListener(this, product));

				holder.removeButton.setVisibility(View.VISIBLE);	
				ViewHelper.setBackgroundImage(holder.removeButton, R.drawable.btn_remove_friend);
				holder.removeButton.setOnClickListener(new RemoveFriendClickListener(this, product));
				break;
			}
		// INVISIBLE rather than GONE keeps the accept button's space so rows line up; remove sends
		// code 11.
		case 2:
			{	
				holder.acceptButton.setVisibility(View.INVISIBLE);
				holder.removeButton.setVisibility(View.VISIBLE);	
				ViewHelper.setBackgroundImage(holder.removeButton, R.drawable.btn_remove_friend);	
				holder.removeButton.setOnClickListener(new SecondaryActionListener(this, product));	
				break;
			}
		// Remove sends code 2 here, and the crown shows only when isStackable is true.
		case 3:
			{	
				holder.acceptButton.setVisibility(View.INVISIBLE);
				holder.removeButton.setVisibility(View.VISIBLE);	
				ViewHelper.setBackgroundImage(holder.removeButton, R.drawable.btn_remove_friend);
				holder.removeButton.setOnClickListener(new PrimaryActionListener(this, product));	 
				holder.crownIcon.setVisibility(product.isStackable() ? View.VISIBLE : View.GONE);
				break;
			}
		// Tier 0 rows offer an add button, which is hidden on the player's own row by comparing
		// getKey with the player's key name.
		case 0:
			{
				holder.acceptButton.setVisibility(View.INVISIBLE);
				if(((String) product.getKey()).equals(activity.gameService.getPlayer().getKeyName()))
					holder.removeButton.setVisibility(View.INVISIBLE);	
				else				
					holder.removeButton.setVisibility(View.VISIBLE);	
				ViewHelper.setBackgroundImage(holder.removeButton, R.drawable.ic_add);
				holder.removeButton.setOnClickListener(new AddFriendClickListener(this, product));
				break;
			}
		// Tiers 12 and 4 share the blacklist removal flow, which asks for confirmation before
		// calling gameService.
		case 12:
		case 4:
			{
				holder.acceptButton.setVisibility(View.INVISIBLE);
				holder.removeButton.setVisibility(View.VISIBLE);	
				ViewHelper.setBackgroundImage(holder.removeButton, R.drawable.btn_remove_friend);
				holder.removeButton.setOnClickListener(new DeleteBlacklistClickListener(this, product));
				break;
			}
		// Unknown tiers hide both buttons; any listener from an earlier binding stays attached but
		// can't be tapped while invisible.
		default: 
			holder.acceptButton.setVisibility(View.INVISIBLE);
			holder.removeButton.setVisibility(View.INVISIBLE);
			break;
		}
		return convertView;
	}

	/**
	 * Walks the groups in the same order as getChildData and getGroupTier. All three must stay in
	 * step.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		final FriendListAdapter g = this;
		int index = 0;

		if (!g.toAddList.isEmpty()) 
		{
			if (index == groupPosition) 
				return g.toAddList.size();

			++index;
		}

		if (!g.requestList.isEmpty()) 
		{
			if (index == groupPosition) 
				return g.requestList.size();

			++index;
		}

		if (!g.friendList.isEmpty()) 
		{
			if (index == groupPosition) 
				return g.friendList.size();

			++index;
		}

		if (!g.blacklist.isEmpty()) 
		{
			if (index == groupPosition) 
				return g.blacklist.size();

			++index;
		}

		// Positions past the last non-empty group have no children.
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// The group object is the tier number, not the backing list.
		return getGroupTier(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupCount;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Header views are reused; only the first inflation sets the title margin.
		if(null == convertView) {
			convertView = View.inflate(activity, R.layout.friend_group_item, null);
			ViewHelper.setRelativeMargins(convertView.findViewById(R.id.title), BitmapCache.size10, 0, 0, 0);
		}

		ImageView imageView = (ImageView) convertView.findViewById(R.id.isExpand);
		TextView textView = (TextView) convertView.findViewById(R.id.title);

		View clearAllView = convertView.findViewById(R.id.reject_all);
		// Hidden on every bind and shown only for tier 0 below, so a recycled header never keeps a
		// reject-all button from another group.
		clearAllView.setVisibility(View.GONE);			
		clearAllView.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);

		String text = null;
		int tier = getGroupTier(groupPosition);
		// Reset to white each bind because only tier 3 overrides the colour.
		textView.setTextColor(activity.getResources().getColor(R.color.white));
		switch(tier)
		{
		case 0:
			{
				text = activity.getString(R.string.txt_friends_to_add, toAddList.size());
				clearAllView.setVisibility(View.VISIBLE);
				clearAllView.setOnClickListener(new RejectAllClickListener(this));
				break;
			}
		case 1: text = activity.getString(R.string.txt_friends_request_add, requestList.size()); break;
		// The friends header formats the count together with the fixed figure 600, the same limit
		// the accept and add listeners test blockedCount against.
		case 2: text = activity.getString(R.string.txt_friend_list, friendList.size(), 600); break;

		case 3: 
			{
				textView.setTextColor(activity.getResources().getColor(R.color.blacklist_color));
				text = activity.getString(R.string.txt_friends_to_blacklist, blacklist.size());
				break;
			} 
		default: break;
		}
		textView.setText(text);
		imageView.setImageBitmap(isExpanded ? activity.rotatedTitleBitmap : activity.titleBitmap);
		// GroupExpandListener toggles based on the isExpanded value captured at this bind, not by
		// asking the view.
		convertView.setOnClickListener(new GroupExpandListener(this, isExpanded, groupPosition));

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids from getChildId follow positions, not record identity.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
