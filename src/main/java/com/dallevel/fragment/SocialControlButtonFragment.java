/*
 * Action buttons for another user's profile, chosen by the relation code in the "rel" intent
 * extra. onCreate reads that code and the target user, and onCreateView reveals the matching
 * buttons. Clicks either act directly, ask for confirmation through the listeners, or open a
 * message screen. Requests that return an id are stored in pendingRequestId, and the matching
 * RequestEnd relation event shows a success tip and closes the activity.
 */
package com.dallevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallevel.R;
import com.dallevel.app.TipType;
import com.dallevel.core.DallevelEvent;
import com.dallevel.core.RequestEvent;
import com.dallevel.data.BasicDallevelUser;

import java.util.UUID;

public class SocialControlButtonFragment extends SocialFragment {

	/**
	 * Relation code from the intent; it is -1 when the extra is absent.
	 */
	private int relation;

	BasicDallevelUser targetUser;

	UUID pendingRequestId;

	// Shows the buttons that fit the relation passed in the intent.
	private void bindButtons(View view) {

		final View addFriendView = view.findViewById(R.id.fl_add_friend);

		final View deleteFriendView = view.findViewById(R.id.fl_delete_friend);

		final View deleteView = view.findViewById(R.id.fl_delete);

		final View banView = view.findViewById(R.id.fl_ban);

		final View addMsgView = view.findViewById(R.id.fl_add_msg);

		final View relationAddFriendView = view
				.findViewById(R.id.relation_add_friend);

		final View relationAddMsgView = view.findViewById(R.id.relation_add_msg);

		// Codes 1 and 2 reveal the same three buttons; codes other than -1, 1, 2, 4 and 8 make
		// none visible.
		switch (relation) {
		case -1:
			// The add-friend button appears only when the target's id is not already among the
			// friend ids.
			if (!getDataManager().getFriendIds().contains(targetUser.getId()))
				addFriendView.setVisibility(View.VISIBLE);
			addMsgView.setVisibility(View.VISIBLE);
			// Relies on BasicDallevelUser equality to find the target in the friends list.
			if (getDataManager().getFriendIds().contains(targetUser)) {
				relationAddFriendView.setEnabled(false);
				relationAddMsgView.setEnabled(false);
			}
			break;
		case 1:
			addFriendView.setVisibility(View.VISIBLE);
			deleteView.setVisibility(View.VISIBLE);
			banView.setVisibility(View.VISIBLE);
			break;
		case 2:
			addFriendView.setVisibility(View.VISIBLE);
			deleteView.setVisibility(View.VISIBLE);
			banView.setVisibility(View.VISIBLE);
			break;
		case 4:
			deleteFriendView.setVisibility(View.VISIBLE);
			addMsgView.setVisibility(View.VISIBLE);
			break;
		case 8:
			deleteView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.social_control_button_fragment,
				container, false);
		bindButtons(view);
		return view;
	}

	@Override
	public void onSocialEvent(DallevelEvent event) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getActivity().getIntent();
		relation = intent.getIntExtra("rel", -1);
		targetUser = intent.getParcelableExtra("BOData");
	}

	private void finishWithMessage(String message) {
		getDialogManager().showTip(message, TipType.Info);
		getActivity().finish();
	}

	@Override
	public void onRelationEvent(DallevelEvent event) {
		// Only a request end with no source type and this fragment's pending id counts; any other
		// event is ignored.
		if (event.containsAny(RequestEvent.RequestEnd)) {
			if (event.getSourceType() == null
					&& pendingRequestId == event.getUuid()) {
				getDialogManager().showTip(
						getString(R.string.msg_operation_success),
						TipType.Info);
				getActivity().finish();
			}
		}
	}

	@Override
	public boolean onClick(int id) {
		// The id returned by the host is kept so it can be matched against the later RequestEnd
		// event.
		if (id == R.id.relation_add_friend) {
			pendingRequestId = getHost().addFriend(targetUser);
		} else if (id == R.id.relation_ban) {
			getDialogManager().showConfirmDialog(
					getString(R.string.msg_confirm_ban_user,
							targetUser.getName()),
					new FriendAddClickListener(this), null, true);
		} else if (id == R.id.relation_delete) {
			// Delete depends on the relation. Code 1 asks to confirm refusing the request, code 8
			// withdraws the sent friend request and waits for its end event, and any other code
			// removes the stranger and closes at once.
			if (relation == 1) {
				getDialogManager().showConfirmDialog(
						getString(R.string.msg_confirm_refuse_request,
								targetUser.getName()),
						new FollowClickListener(this), null, true);
			} else if (relation == 8) {
				pendingRequestId = getDataManager().withdrawFriendRequest(
						targetUser.getId());
			} else {
				getDataManager().removeStranger(targetUser, getActivity());
				finishWithMessage(getString(R.string.msg_delete_stranger_success));
			}
		} else if (id == R.id.relation_delete_friend) {
			getDialogManager().showConfirmDialog(
					getString(R.string.msg_confirm_delete_friend,
							targetUser.getName()),
					new UnfollowClickListener(this), null, true);
		} else if (id == R.id.relation_add_msg) {

			// Opens the host's entity screen for the target, passing the user under "BOData", then
			// closes this screen.
			Intent intent = new Intent(getActivity(), getHost().getEntityClass());
			intent.putExtra("BOData", targetUser);
			startActivity(intent);
			getActivity().finish();
		} else {
			return super.onClick(id);
		}
		// Every handled id returns true; unhandled ids were already passed to super.
		return true;
	}

	/**
	 * The hosting activity must implement FriendActionHandler, or the cast fails.
	 */
	public FriendActionHandler getHost() {
		return (FriendActionHandler) getActivity();
	}

}
