/*
 * Backs the relation list with groups rebuilt by reload from the fragment's service: requests,
 * strangers, friends, blacklist and chat groups, in that order, the last always present and the
 * others only when they have items. groups and groupTypes are parallel lists with one entry per
 * group at the same index, and every lookup by group position reads them. Rows are drawn by
 * GroupTitleHolder and SocialItemHolder, read back from the row views' tags for recycled views.
 * Colors, animations and comparators are made once in the constructor.
 */
package com.dallevel.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;

import com.dallevel.data.BasicDallevelUser;
import com.dallevel.data.BasicGroup;
import com.dallevel.data.DallevelUser;
import com.dallevel.data.IBasicObject;
import com.dallevel.resource.AnimRes;
import com.dallevel.resource.ColorRes;
import com.dallevel.resource.Layout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

class RelationListAdapter extends BaseExpandableListAdapter {
	final RelationFragment owner;

	/**
	 * One list of items per group; index i belongs to the type at groupTypes index i.
	 */
	private ArrayList groups = new ArrayList(8);
	// Group types: 1 requests, 2 strangers, 4 friends, 8 blacklist, 16 groups.
	ArrayList groupTypes = new ArrayList(8);
	Animation twinkleAnim;
	Animation updateAnim;
	int activeColor;
	int inactiveColor;
	BasicDallevelUser myUser;

	private Comparator nameComparator;
	private Comparator userComparator;

	private Comparator dallevelUserComparator;

	RelationListAdapter(RelationFragment owner) {
		this.owner = owner;
		activeColor = owner.getResources().getColor(
				ColorRes.gj_social_active);
		inactiveColor = owner.getResources().getColor(
				ColorRes.gj_social_inactive);
		twinkleAnim = AnimationUtils.loadAnimation(owner.getActivity(),
				AnimRes.twinkle);
		updateAnim = AnimationUtils.loadAnimation(owner.getActivity(),
				AnimRes.anim_update);
		nameComparator = new IBasicObjectNameComparator(this);
		userComparator = new BasicUserComparator(this);
		dallevelUserComparator = new DallevelUserComparator(this);

	}

	public IBasicObject getItem(int groupPosition, int childPosition) {
		return (IBasicObject) getItems(groupPosition).get(childPosition);
	}

	public List<Integer> getGroupTypes() {
		return groupTypes;
	}

	public List getItems(int groupPosition) {
		return (List) groups.get(groupPosition);
	}

	/**
	 * Both lists are cleared and refilled, so group positions from before a reload are not valid
	 * afterwards.
	 */
	public void reload(boolean fetch) {
		groups.clear();
		groupTypes.clear();

		HashSet pendingUsers = owner.userManager.getPendingRequests();
		HashSet chatGroups = owner.userManager.getChatGroups();
		// The requests group holds pending users sorted by name, with the service's chat groups
		// put unsorted in front: two chat groups and three users give five rows, chat groups
		// first.
		if (!pendingUsers.isEmpty() || !chatGroups.isEmpty()) {
			ArrayList<IBasicObject> pending = new ArrayList<IBasicObject>(
					pendingUsers);
			Collections.sort(pending, nameComparator);
			pending.addAll(0, chatGroups);
			groups.add(pending);
			groupTypes.add(1);
		}

		myUser = owner.userManager.getUser(true);
		HashSet tempUsers = owner.userManager.getTempUsers();
		BasicDallevelUser activePeer = owner.userManager.getActivePeer();
		if (!tempUsers.isEmpty() || activePeer != null) {
			ArrayList<BasicDallevelUser> temp = new ArrayList<BasicDallevelUser>(
					tempUsers);
			Collections.sort(temp, userComparator);
			// The active peer goes last, after the sorted temporary users.
			if (activePeer != null) {
				temp.add(activePeer);
			}
			groups.add(temp);
			groupTypes.add(2);
		}

		HashMap userMap = owner.userManager.getUserMap();
		HashSet friendIds = owner.userManager.getFriendIds();
		if (!friendIds.isEmpty()) {
			ArrayList<DallevelUser> friends = new ArrayList<DallevelUser>(
					friendIds.size());
			Iterator it = friendIds.iterator();
			while (it.hasNext()) {
				String uuid = (String) it.next();
				DallevelUser user = (DallevelUser) userMap.get(uuid);
				// Friend ids missing from the user map are left out, and with fetch set each
				// missing id is passed to getUuidFor; three ids with one missing give a group of
				// two.
				if (user == null) {
					if (fetch) {
						owner.userManager.getUuidFor(uuid, true);
					}
				} else {
					friends.add(user);
				}
			}
			// If no friend resolves, no friends group is added at all.
			if (!friends.isEmpty()) {
				Collections.sort(friends, dallevelUserComparator);
				groups.add(friends);
				groupTypes.add(4);
			}
		}

		HashSet blacklist = owner.userManager.getBlacklist();
		if (!blacklist.isEmpty()) {
			ArrayList<BasicDallevelUser> temp = new ArrayList<BasicDallevelUser>(
					blacklist);
			Collections.sort(temp, nameComparator);
			groups.add(temp);
			groupTypes.add(8);
		}
		ArrayList user_group = new ArrayList(owner.userManager
				.getGroupsByType("chat", false));
		// The chat groups entry is added even when empty, so getGroupCount is never below one.
		groupTypes.add(16);
		groups.add(user_group);

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getItem(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are child positions, so they are not stable across reloads.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		SocialItemHolder holder;
		// A new row view gets a new holder; a recycled one reuses the holder from its tag.
		if (convertView == null) {
			convertView = owner.inflater.inflate(Layout.relation_item, null);
			holder = new SocialItemHolder(this,
					convertView);
		} else {
			holder = (SocialItemHolder) convertView.getTag();
		}
		holder.bind(groupPosition,
				childPosition, isLastChild);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return getItems(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getItems(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// Counts groupTypes, so groups and groupTypes must keep the same length.
		return groupTypes.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View v,
			ViewGroup parent) {
		GroupTitleHolder holder;
		if (v == null) {
			v = owner.inflater.inflate(Layout.relation_group_title, null);
			holder = new GroupTitleHolder(this,
					v);
		} else {
			holder = (GroupTitleHolder) v.getTag();
		}
		holder.bind(groupPosition, isExpanded);
		return v;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		int btn = (Integer) groupTypes.get(groupPosition);
		// Blacklist rows are never selectable; in the requests group a BasicGroup row is not,
		// while a pending user row is; rows of every other type are.
		return btn != 8
				&& (btn != 1 || !(getItem(groupPosition,
						childPosition) instanceof BasicGroup));
	}

}
