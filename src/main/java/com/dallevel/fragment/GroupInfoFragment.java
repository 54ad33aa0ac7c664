/*
 * Group information screen shown inside GroupInfoContainerFragment, whose host supplies the group
 * and the member-list and invite activity classes. The invite row is shown only to the owner, and
 * the quit button only to a non-owner whose groups still include this one. Quitting goes through a
 * confirmation dialog whose listener stores a request UUID in quitRequestId. When a RequestEnd
 * event with no source type carries that UUID, a tip is shown and the activity finishes.
 */
package com.dallevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallevel.app.TipType;
import com.dallevel.core.DallevelEvent;
import com.dallevel.core.DallevelEvent2;
import com.dallevel.core.RequestEvent;
import com.dallevel.data.Group;
import com.dallevel.resource.IdRes;
import com.dallevel.resource.Layout;
import com.dallevel.resource.Strings;

import java.util.UUID;

public class GroupInfoFragment extends GroupInfoContainerFragment {
	private View quitButton;
	UUID quitRequestId;
	private boolean isOwner;

	private void initViews(View v) {
		View ifView = v.findViewById(IdRes.invite_friend);
		quitButton = v.findViewById(IdRes.quit_group);
		// Ownership is decided by comparing the account id with the group's owner id.
		isOwner = getDataManager().getAccount().getId()
				.equals(getHost().getGroup().getOwnerId());
		if (isOwner) {
			ifView.setVisibility(View.VISIBLE);
		}
		updateQuitVisibility();
	}

	private void updateQuitVisibility() {
		// For the owner, the quit button keeps the visibility set in the layout.
		if (!isOwner) {
			Group group = getHost().getGroup();
			boolean contains = getDataManager().getGroupsByType(null, false)
					.contains(group);
			quitButton.setVisibility(contains ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(Layout.group_basic_info_fragment,
				container, false);
		bindTitle(v, Strings.txt_group_info, true);
		initViews(v);
		return v;
	}

	@Override
	public void onRelationEvent(DallevelEvent c) {
		super.onRelationEvent(c);
		if (c.containsAny(RequestEvent.RequestEnd) && null == c.getSourceType()
				&& quitRequestId == c.getUuid()) {
			getDialogManager().showTip(getString(Strings.msg_quit_group_success), TipType.Info);
			getActivity().finish();
		}
		if (c.containsAny(DallevelEvent2.Relation)) {
			updateQuitVisibility();
		}
	}

	@Override
	public boolean onClick(int id) {
		Intent intent = null;

		if (id == IdRes.quit_group) {
			getDialogManager().showConfirmDialog(
					getString(Strings.msg_confirm_quit_group),
					new QuitGroupClickListener(this), null, true)
					;
			return true;
		} else if (id == IdRes.member_list) {
			intent = new Intent(getActivity(), getHost().getFirstClass());
		} else if (id == IdRes.invite_friend || id == IdRes.invite_stranger) {
			Group group = getHost().getGroup();
			// Invites are refused when the group is full; for example, 50 members with a maximum
			// of 50 shows err_group_member_full.
			if (group.getMemberCount() >= group.getMaxMembers()) {
				getDialogManager().showInfo(getString(Strings.err_group_member_full));
				return true;
			}
			intent = new Intent(getActivity(), getHost().getSecondClass());
			// The "friend" extra is true for a friend invite and false for a stranger invite.
			intent.putExtra("friend", id == IdRes.invite_friend);
		} else {
			return super.onClick(id);
		}
		// Only the member-list and invite branches reach this point, and both set intent.
		intent.putExtra("BOData", getHost().getGroup());
		startActivity(intent);
		return true;
	}
}
