/*
 * Lists users who can be invited into the host group, either friends or temporary users depending
 * on the launching intent, and lets the user check several and send one invitation request.
 * Candidates are rebuilt from the data manager whenever group or relation events arrive, filtered
 * against the group's members and the data manager's member set, and sorted by name. Checkbox
 * changes in the adapter come back through onSelectionChanged, which slides a footer showing the
 * selected count in or out. Pressing ok submits the selected ids and keeps the request's UUID, so
 * the matching end event can show a success tip and clear the selection.
 */
package com.dallevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.dallevel.app.TipType;
import com.dallevel.core.DallevelEvent;
import com.dallevel.core.DallevelEvent2;
import com.dallevel.core.DallevelService;
import com.dallevel.core.RequestEvent;
import com.dallevel.data.BasicDallevelUser;
import com.dallevel.data.DallevelUser;
import com.dallevel.data.Group;
import com.dallevel.resource.AnimRes;
import com.dallevel.resource.IdRes;
import com.dallevel.resource.Layout;
import com.dallevel.resource.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

public class GroupInviteFragment extends GroupInfoContainerFragment implements OnItemClickListener, SelectionListener {

	private boolean friendOnly;
	private GroupMemberAdapter adapter;
	/**
	 * Package-visible so FooterAnimationListener can change its visibility.
	 */
	View footerBar;
	private TextView invitedCountView;
	private View emptyView;

	/**
	 * UUID returned by the last addGroupMembers call; null until ok is first pressed, and used to
	 * recognise that request's end event.
	 */
	private UUID invitationId;
	/**
	 * Package-visible so FooterAnimationListener can tell which animation ended.
	 */
	Animation slideUpAnimation;
	private Animation slideDownAnimation;

	private void initViews(View v) {
		ListView lv = (ListView) v.findViewById(IdRes.list);
		// true puts the adapter in invite mode, where rows show checkboxes and the adapter tracks
		// the checked ids.
		adapter = new GroupMemberAdapter(this, true);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		adapter.setSelectionListener(this);
		footerBar = v.findViewById(IdRes.footer_bar);
		invitedCountView = (TextView) v.findViewById(IdRes.invited_cnt);
		emptyView = v.findViewById(IdRes.empty);

		// Must run after emptyView and the adapter are assigned, since loadCandidates uses both.
		loadCandidates();
	}

	private void loadCandidates() {
		List<BasicDallevelUser> result = new ArrayList<BasicDallevelUser>();

		DallevelService dataManager = getDataManager();
		Group group = getHost().getGroup();
		// Members are tested as keys of this map by user object, while the member set below is
		// tested by id string.
		HashMap userMap = group.getMembers();
		HashSet<String> idMap = dataManager.getMemberSet(group.getId());

		if (friendOnly) {
			HashMap<String, DallevelUser> friends = dataManager.getUserMap();
			HashSet<String> mIds = dataManager.getFriendIds();
			for (String id : mIds) {
				DallevelUser u = friends.get(id);
				// A friend id with no entry in the user map is skipped, as is any user already a
				// key of the members map or whose id is in the member set.
				if (u != null && !userMap.containsKey(u) && !idMap.contains(u.getId())) {
					result.add(u);
				}
			}

		} else {
			HashSet<BasicDallevelUser> users = dataManager.getTempUsers();
			for (BasicDallevelUser u : users) {
				if (!userMap.containsKey(u) && !idMap.contains(u.getId())) {
					result.add(u);
				}
			}
		}

		// An empty result shows the empty view; the adapter still receives the empty list, so old
		// rows disappear.
		if (result.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
			Collections.sort(result, new UserNameComparator(this));
		}
		adapter.setUsers(result);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		final View v = inflater.inflate(Layout.group_invite_fragment, container, false);

		bindTitle(v, friendOnly ? Strings.txt_group_invite_friend : Strings.txt_group_invite_stranger, false);
		initViews(v);

		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getActivity().getIntent();
		// Defaults to true, so an intent without the extra lists friends. It is read here because
		// onCreateView's title and loadCandidates depend on it, and onCreate runs before
		// onCreateView.
		friendOnly = intent.getBooleanExtra("friend", true);

		slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), AnimRes.slide_up_in);
		slideDownAnimation = AnimationUtils.loadAnimation(getActivity(), AnimRes.slide_down_out);
		FooterAnimationListener listener = new FooterAnimationListener(this);
		slideDownAnimation.setAnimationListener(listener);
		slideUpAnimation.setAnimationListener(listener);
	}

	@Override
	public void onRelationEvent(DallevelEvent event) {
		super.onRelationEvent(event);
		if (event.containsAny(DallevelEvent2.GroupInfo, DallevelEvent2.Relation)) {
			loadCandidates();
		}

		// Only a request-end event with no source type and this fragment's invitation UUID is
		// treated as the invitation succeeding.
		if (event.containsAny(RequestEvent.RequestEnd) && event.getSourceType() == null
				&& event.getUuid() == invitationId) {
			getDialogManager().showTip(getString(Strings.msg_invitation_send_success), TipType.Info);
			adapter.clearSelection();
		}
	}

	@Override
	public void onSelectionChanged(boolean selected) {
		int selectCount = adapter.getSelectedIds().size();
		// The count is read after the holder has already added or removed the id. The footer
		// slides up only on the first check; later checks just update the text, and reaching zero
		// slides it down. Example: check A gives 1 and slides up, check B gives 2 and only updates
		// the text, unchecking B gives 1, unchecking A gives 0 and slides down. clearSelection
		// reports false with an empty set, so it also slides the footer down.
		if (selectCount > 0) {
			if (selected) {
				if (selectCount == 1) {
					footerBar.startAnimation(slideUpAnimation);
				}
			}
			invitedCountView.setText(getString(Strings.txt_invited_cnt, new Object[]{selectCount}));
		} else {
			footerBar.startAnimation(slideDownAnimation);
		}
	}

	@Override
	public boolean onClick(int id) {
		if (id == IdRes.ok) {
			// The selection is not cleared now; that waits for the matching request-end event in
			// onRelationEvent.
			invitationId = getDataManager().addGroupMembers(getHost().getGroup().getId(), adapter.getSelectedIds());
			return true;
		} else {
			return super.onClick(id);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BasicDallevelUser user = adapter.getUser(position);
		openUserProfile(user, -1);
	}
}
