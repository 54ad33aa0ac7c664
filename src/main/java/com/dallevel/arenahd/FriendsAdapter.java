/*
 * Feeds the friends screen's list in one of two modes. In flat mode, which setFriends selects, it
 * shows the rows of toAddList alone. In grouped mode up to four sections (to-add, requests,
 * friends, blacklist) each take one header row followed by their products, and an empty section
 * takes no rows at all. getCount, getFriendAt and getSectionTitle must agree on that section order
 * and the one-row header offset, because a null from getFriendAt is what marks a row as a header.
 * Each product row is bound by its tier, which picks its text color and the click listeners its
 * buttons get.
 */
package com.dallevel.arenahd;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.TimeFormat;
import com.dallevel.arenahd.util.ViewHelper;
import com.dallevel.arenahd.model.AvatarRecord;
import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.Product;
import com.dallevel.arenahd.ui.SeparatedButton;

import java.util.ArrayList;

class FriendsAdapter extends BaseAdapter {
	/**
	 * False shows toAddList alone with no headers; true switches getCount, getFriendAt and getView
	 * to the sectioned layout.
	 */
	private boolean grouped;
	/**
	 * The four section lists in display order; in flat mode toAddList holds whatever list was
	 * passed to setFriends.
	 */
	private ArrayList toAddList = new ArrayList();
	private ArrayList requestList = new ArrayList();
	private ArrayList friendList = new ArrayList();
	private ArrayList blacklist = new ArrayList();
	final FriendsActivity activity;

	FriendsAdapter(FriendsActivity friendsactivity) {
		activity = friendsactivity;
	}

	/**
	 * A passed row that carries a tag is reused. Otherwise friend_item is inflated and gets its
	 * one-time sizes, margins and button images. A header view handed back for reuse has no tag,
	 * so it is replaced by a fresh row. Every call then rebinds the text, status icon and button
	 * listeners from the product, so a recycled row gets fresh listeners on every button it shows.
	 */
	private View bindFriendView(Product product, View view) {
		View view1 = view;
		Object obj = view1 != null ? view1.getTag() : null;
		FriendViewHolder holder;
		if (obj == null) {
			view1 = View.inflate(activity, R.layout.friend_item, null);
			holder = new FriendViewHolder(this, view1);
			ViewHelper.setFixedSize(view1.findViewById(R.id.h_v), -1, 60);
			view1.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
			View view2 = view1.findViewById(R.id.lv);
			ViewHelper.setFixedSize(view2, 100, -2);
			ViewHelper.setRelativeMargins(view2, BitmapCache.size10, 0, 0, 0);
			ImageView imageview = (ImageView) holder.acceptButton;
			ViewHelper.setImage(imageview, R.drawable.btn_accept_friend);
			ViewHelper.setRelativeMargins(imageview, BitmapCache.size10, 0, 0,
					0);
			imageview.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
			ImageView imageview1 = (ImageView) view1.findViewById(R.id.btn_2);
			ViewHelper.setImage(imageview1, R.drawable.btn_remove_friend);
			imageview1.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
			ViewHelper.setRelativeMargins(view1.findViewById(R.id.rl_fi_info),
					BitmapCache.size10, 0, 0, 0);
			ImageView imageview2 = (ImageView) view1.findViewById(R.id.btn_3);
			ViewHelper.setImage(imageview2, R.drawable.btn_appoint_rank);
			imageview2.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
			ViewHelper.setFixedSize(view1.findViewById(R.id.title), 130, -2);
			ViewHelper.setFixedSize(view1.findViewById(R.id.pos), 130, -2);
			ViewHelper.setFixedSize(view1.findViewById(R.id.icon_crown), 40, 40);
		} else {
			holder = (FriendViewHolder) obj;
		}
		// The tier picks the name and level color: 4 and 12 use the blacklist color, 1 and 2 the
		// request color, and 0 and 3 white. Any other tier keeps whatever color the recycled row
		// already had.
		if (product.getTier() == 4 || product.getTier() == 12) {
			holder.nameView.setTextColor(activity.getResources().getColor(
					R.color.blacklist_color));
			holder.levelView.setTextColor(activity.getResources().getColor(
					R.color.blacklist_color));
		}
		if (product.getTier() == 2 || product.getTier() == 1) {
			holder.nameView.setTextColor(activity.getResources().getColor(
					R.color.requestlist_color));
			holder.levelView.setTextColor(activity.getResources().getColor(
					R.color.requestlist_color));
		}
		if (product.getTier() == 3 || product.getTier() == 0) {
			holder.nameView.setTextColor(activity.getResources().getColor(
					R.color.white));
			holder.levelView.setTextColor(activity.getResources().getColor(
					R.color.white));
		}
		holder.nameView.setText(product.getKey2());
		// For quality 12 this shows the level label followed by 12, wrapped in square brackets.
		holder.levelView.setText((new StringBuilder()).append("[")
				.append(activity.getString(R.string.txt_msg_level))
				.append(product.getQuality()).append("]").toString());
		// The crown shows only for stackable products.
		holder.crownIcon
				.setVisibility(!product.isStackable() ? View.GONE : View.VISIBLE);
		// Only AvatarRecord and Player3 carry a login time; any other product keeps bucket 0 for
		// its status icon.
		int l = 0;
		if (product instanceof AvatarRecord)
			l = TimeFormat.getAgeBucket(((AvatarRecord) product).getLastLogin());
		else if (product instanceof Player3)
			l = TimeFormat.getAgeBucket(((Player3) product).getLastSeen());
		Bitmap bitmap = BitmapCache.loadTintedStatus(l);
		holder.statusIcon.setImageBitmap(bitmap);
		// the row's action buttons depend on its tier
		switch (product.getTier()) {
		// INVISIBLE hides the button but keeps its layout space. The
		// player's own row gets no add button.
		case 0:
			holder.acceptButton.setVisibility(View.INVISIBLE);
			if (((String) product.getKey()).equals(activity.gameService.getPlayer()
					.getKeyName()))
				holder.removeButton.setVisibility(View.INVISIBLE);
			else
				holder.removeButton.setVisibility(View.VISIBLE);
			// In this tier the remove button serves as the add button, so its image is swapped to
			// ic_add and it gets AddFriendListener.
			ViewHelper.setImage(holder.removeButton, R.drawable.ic_add);
			holder.removeButton.setOnClickListener(new AddFriendListener(this,
					product));
			break;
		case 1:
			holder.acceptButton.setVisibility(View.VISIBLE);
			ViewHelper.setImage(holder.acceptButton, R.drawable.btn_accept_friend);
			holder.acceptButton.setOnClickListener(new AcceptFriendListener(this,
					product));
			holder.removeButton.setVisibility(View.VISIBLE);
			ViewHelper.setImage(holder.removeButton, R.drawable.btn_remove_friend);
			holder.removeButton.setOnClickListener(new RejectFriendListener(this,
					product));
			break;
		case 2:
			holder.acceptButton.setVisibility(View.INVISIBLE);
			holder.removeButton.setVisibility(View.VISIBLE);
			ViewHelper.setImage(holder.removeButton, R.drawable.btn_remove_friend);
			holder.removeButton.setOnClickListener(new RemoveFriendListener(this,
					product));
			break;
		case 3:
			holder.acceptButton.setVisibility(View.INVISIBLE);
			holder.removeButton.setVisibility(View.VISIBLE);
			ViewHelper.setImage(holder.removeButton, R.drawable.btn_remove_friend);
			holder.removeButton.setOnClickListener(new RankActionListener(this,
					product));
			holder.crownIcon
					.setVisibility(!product.isStackable() ? View.GONE : View.VISIBLE);
			break;
		case 4:
		case 12:
			holder.acceptButton.setVisibility(View.INVISIBLE);
			holder.removeButton.setVisibility(View.VISIBLE);
			ViewHelper.setImage(holder.removeButton, R.drawable.btn_remove_friend);
			holder.removeButton
					.setOnClickListener(new DeleteBlacklistListener(this, product));
			break;
		default:
			holder.acceptButton.setVisibility(View.INVISIBLE);
			holder.removeButton.setVisibility(View.INVISIBLE);
			break;
		}
		return view1;
	}

	/**
	 * Takes a header row's position and subtracts each non-empty section's size plus its header,
	 * in the same order as getFriendAt, until the result goes negative inside a section. It then
	 * returns that section's title with its count. Example: with 2 to-add entries and 3 requests,
	 * position 3 gives 3 - 3 = 0 and then 0 - 4 = -4, so the result is the requests title with
	 * count 3. A position past the friends section falls through to the blacklist title.
	 */
	private String getSectionTitle(int i) {
		if (!toAddList.isEmpty()) {
			i -= toAddList.size() + 1;
			if (i < 0)
				return activity.getString(R.string.txt_friends_to_add,
						new Object[] { Integer.valueOf(toAddList.size()) });
		}
		if (!requestList.isEmpty()) {
			i -= requestList.size() + 1;
			if (i < 0)
				return activity.getString(R.string.txt_friends_request_add,
						new Object[] { Integer.valueOf(requestList.size()) });
		}
		if (!friendList.isEmpty()) {
			i -= friendList.size() + 1;
			if (i < 0)
				return activity.getString(R.string.txt_friend_list, new Object[] 
					{ Integer.valueOf(friendList.size())});
		}
		return activity.getString(R.string.txt_friends_to_blacklist, new Object[] 
				{ Integer.valueOf(blacklist.size())});
	}

	/**
	 * Maps a list position to its product, or returns null for a header row. In flat mode the
	 * position indexes toAddList directly. In grouped mode position 0 is the first header. Each
	 * non-empty section then uses up its size, and a remainder of exactly 0 lands on the next
	 * header. Example: with 2 to-add entries and 3 requests, position 4 becomes 3, then 3 - 2 = 1,
	 * and minus the header it is 0, so requests item 0 is returned.
	 */
	public Product getFriendAt(int i) {
		if (!grouped)
			return (Product) toAddList.get(i);
		if (i == 0)
			return null;
		i--;
		if (!toAddList.isEmpty())
			if (i < toAddList.size())
				return (Product) toAddList.get(i);
			else if ((i -= toAddList.size()) == 0)
				return null;
			else
				i--;
		if (!requestList.isEmpty())
			if (i < requestList.size())
				return (Product) requestList.get(i);
			else if ((i -= requestList.size()) == 0)
				return null;
			else
				i--;
		if (!friendList.isEmpty())
			if (i < friendList.size())
				return (Product) friendList.get(i);
			else if ((i -= friendList.size()) == 0)
				return null;
			else
				i--;
		// Whatever remains indexes the blacklist, and getCount keeps valid positions within its
		// size.
		return (Product) blacklist.get(i);
	}

	/**
	 * Stores the caller's list itself rather than a copy and drops back to flat mode.
	 */
	public void setFriends(ArrayList arraylist) {
		toAddList = arraylist;
		grouped = false;
		notifyDataSetChanged();
	}

	/**
	 * In grouped mode each non-empty section counts its size plus one header row, and an empty one
	 * counts nothing. Example: 2 to-add entries, 0 requests, 4 friends and 1 blacklist entry give
	 * 3 + 0 + 5 + 2 = 10 rows.
	 */
	public int getCount() {
		int totalCount = 0;
		if (!grouped){
			totalCount = toAddList.size();
		}else{
			int addListCount = 0;
			int groupCount = 0;
			int reqListCount = 0;
			int blacklistCount = 0;
			int friendListCount = 0;
			if(!toAddList.isEmpty()){
				addListCount = toAddList.size();
				addListCount++;
			}
			if(!blacklist.isEmpty()){
				blacklistCount = blacklist.size();
				blacklistCount++;
			}
			
			if(!requestList.isEmpty()){
				reqListCount = requestList.size();
				reqListCount++;
			}
			if(!friendList.isEmpty()){
				friendListCount = friendList.size();
				friendListCount++;
			}
			groupCount = addListCount + blacklistCount;
			groupCount += reqListCount;
			groupCount += friendListCount;
			totalCount = groupCount;
		}
		return totalCount;
	}

	public Object getItem(int i) {
		return getFriendAt(i);
	}

	/**
	 * Ids are positions, so the same product can get a different id after the lists change.
	 */
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Product rows go to bindFriendView. A null from getFriendAt builds a new header view each
	 * time instead of reusing the passed one. When getCount is zero, the passed view is returned
	 * unchanged.
	 */
	public View getView(int i, View view, ViewGroup viewgroup) {
		View subView = view;
		if (!isEmpty()) {
			Product product = getFriendAt(i);
			if (product != null)
				subView = bindFriendView(product, view);
			else {
				TextView textview = new TextView(activity);
				textview.setTextSize(0, BitmapCache.toPixels(36));
				textview.getPaint().setFakeBoldText(true);
				textview.setText(getSectionTitle(i));
				// A header whose text matches the blacklist title gets the blacklist color; -1 is
				// opaque white.
				if (getSectionTitle(i).equals(
						activity.getString(R.string.txt_friends_to_blacklist,
								new Object[] { Integer.valueOf(blacklist.size()) })))
					textview.setTextColor(activity.getResources().getColor(
							R.color.blacklist_color));
				else
					textview.setTextColor(-1);
				textview.setSingleLine(true);
				// Only the to-add header gets a reject_all button beside its title. Example: with
				// 2 to-add entries, position 0 qualifies because 0 - 3 < 0.
				if (!toAddList.isEmpty() && i - (toAddList.size() + 1) < 0) {
					SeparatedButton separatedbutton = new SeparatedButton(activity);
					ViewHelper.setFixedSize(separatedbutton, 160, 64);
					android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(
							BitmapCache.toPixels(160), BitmapCache
									.toPixels(64));
					separatedbutton.setLayoutParams(layoutparams);
					separatedbutton
							.setImageResource(R.drawable.reject_all);
					RelativeLayout relativelayout = new RelativeLayout(activity);
					relativelayout.addView(textview);
					android.widget.RelativeLayout.LayoutParams layoutparams1 = new android.widget.RelativeLayout.LayoutParams(
							-2, -2);
					// Rules 11 and 15 are RelativeLayout's ALIGN_PARENT_RIGHT and CENTER_VERTICAL,
					// which place the button at the right edge, centered vertically.
					layoutparams1.addRule(11);
					layoutparams1.addRule(15);
					layoutparams1.height = BitmapCache.toPixels(64);
					relativelayout.addView(separatedbutton, layoutparams1);
					subView = relativelayout;
				} else {
					subView = textview;
				}
			}
		}
		return subView;
	}

	/**
	 * Header rows report false, so they cannot be clicked or selected.
	 */
	public boolean isEnabled(int i) {
		return getFriendAt(i) != null;
	}
}
