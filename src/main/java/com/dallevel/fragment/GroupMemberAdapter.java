/*
 * List adapter shared by the member list and the invite screen, drawing each user through a
 * MemberViewHolder row. In invite mode it keeps the set of checked user ids that the holders
 * update and the invite fragment reads. Otherwise it records the account's own id and whether that
 * account owns the group, which decides where delete buttons appear. setUsers replaces the list
 * and redraws.
 */
package com.dallevel.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dallevel.core.DallevelService;
import com.dallevel.data.BasicDallevelUser;
import com.dallevel.data.Group;
import com.dallevel.resource.Layout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {

	private List<BasicDallevelUser> users = new ArrayList<BasicDallevelUser>();
	boolean inviteMode;
	boolean isOwnerRow = false;
	/**
	 * Filled and emptied by MemberViewHolder checkbox clicks; setUsers leaves it alone, so checks
	 * survive candidate reloads.
	 */
	HashSet<String> selectedIds = new HashSet<String>();
	GroupInfoContainerFragment fragment;
	DallevelService dataManager;
	/**
	 * Set only outside invite mode, so it stays null on the invite screen, and isOwnerRow stays
	 * false there.
	 */
	String selfId;
	SelectionListener selectionListener;

	public GroupMemberAdapter(GroupInfoContainerFragment f, boolean inviteMode) {
		this.dataManager = f.getDataManager();
		fragment = f;
		this.inviteMode = inviteMode;
		Group group = f.getHost().getGroup();
		if (!this.inviteMode) {
			this.selfId = dataManager.getAccount().getId();
			isOwnerRow = selfId.equals(group.getOwnerId());
		}
	}

	public BasicDallevelUser getUser(int position) {
		return users.get(position);
	}

	public HashSet<String> getSelectedIds() {
		return selectedIds;
	}

	public void setSelectionListener(SelectionListener l) {
		this.selectionListener = l;
	}

	public void setUsers(List<BasicDallevelUser> users) {
		this.users = users;
		this.notifyDataSetChanged();
	}

	public void clearSelection() {
		// An already empty set returns at once, so the listener hears of no change that did not
		// happen.
		if (!selectedIds.isEmpty()) {
			selectedIds.clear();
			this.notifyDataSetChanged();
			if (selectionListener != null) {
				selectionListener.onSelectionChanged(false);
			}
		}
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return getUser(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids shift whenever setUsers changes the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MemberViewHolder holder;
		// Rows are recycled: a new row's holder stores itself as the view tag, which the else
		// branch reads back.
		if (convertView == null) {
			convertView = View.inflate(fragment.getActivity(), Layout.group_member_item, null);
			holder = new MemberViewHolder(this, convertView);
		} else {
			holder = (MemberViewHolder) convertView.getTag();
		}
		holder.bind(getUser(position));
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		return inviteMode || !getUser(position).equals(selfId);
	}

}
