/*
 * Shows the host group's members with the owner first and everyone else sorted by name, using the
 * adapter in non-invite mode so a group owner sees delete buttons on other rows. The list is
 * rebuilt on group, account or relation events, and tapping a row opens that user's profile.
 */
package com.dallevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.dallevel.core.DallevelEvent;
import com.dallevel.core.DallevelEvent2;
import com.dallevel.data.BasicDallevelUser;
import com.dallevel.data.Group;
import com.dallevel.resource.IdRes;
import com.dallevel.resource.Layout;
import com.dallevel.resource.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupMemberListFragment extends GroupInfoContainerFragment implements OnItemClickListener {

	private GroupMemberAdapter adapter;

	private void initViews(View v) {
		ListView lv = (ListView) v.findViewById(IdRes.list);
		adapter = new GroupMemberAdapter(this, false);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);

		// Called after the adapter exists, since loadMembers hands its list straight to it.
		loadMembers();
	}

	private void loadMembers() {
		Group group = getHost().getGroup();
		List<BasicDallevelUser> users = new ArrayList<BasicDallevelUser>();
		// Only the keys of the members map become rows.
		users.addAll(group.getMembers().keySet());
		Collections.sort(users, new MemberNameComparator(this));
		// The owner is inserted after sorting, so it stays in row 0 whatever its name.
		users.add(0, group.getOwner());
		adapter.setUsers(users);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		final View v = inflater.inflate(Layout.group_member_list_fragment, container, false);

		bindTitle(v, Strings.txt_group_member_list, false);
		initViews(v);

		return v;
	}

	@Override
	public void onRelationEvent(DallevelEvent event) {
		super.onRelationEvent(event);
		if (event.containsAny(DallevelEvent2.GroupInfo, DallevelEvent2.Account, DallevelEvent2.Relation)) {
			loadMembers();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openUserProfile(adapter.getUser(position), -1);
	}

}
