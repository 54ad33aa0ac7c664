/*
 * Binds one relation-list row, either a user or a group taken from the adapter by position and
 * view type, and handles clicks on its logo and action buttons. A basic user is swapped for the
 * full user from the user manager's map when one is cached, which brings in the avatar, saying,
 * online state and app icon. bind collects the optional views that the row's group type allows,
 * and applyActionState hides all of them before showing just that list. Clicks reuse the position
 * and view type saved by the last bind, so a recycled holder acts on its current row.
 */
package com.dallevel.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.R;
import com.dallevel.data.BasicDallevelUser;
import com.dallevel.data.BasicGroup;
import com.dallevel.data.DallevelUser;
import com.dallevel.data.IBasicObject;
import com.dallevel.net.Gender;
import com.dallevel.net.OnlineState;
import com.dallevel.tools.ui.ProfileView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class SocialItemHolder implements OnClickListener {

	private int position, viewType;
	private final TextView nameView, sayingView, msgView;
	private final ImageView appIconView;
	private final ProfileView logoView;
	private final View maskView, headerView, footerView, acceptView,
			deleteView, vsView;
	final RelationListAdapter owner;

	SocialItemHolder(RelationListAdapter owner, View view) {
		this.owner = owner;
		maskView = view.findViewById(R.id.mask);
		nameView = (TextView) view.findViewById(R.id.name);
		logoView = (ProfileView) view.findViewById(R.id.logo);
		logoView.setOnClickListener(this);
		headerView = view.findViewById(R.id.header);
		footerView = view.findViewById(R.id.footer);
		sayingView = (TextView) view.findViewById(R.id.saying);
		msgView = (TextView) view.findViewById(R.id.dallevel_msg);
		appIconView = (ImageView) view.findViewById(R.id.appicon);
		appIconView.setImageResource(owner.owner.getHost().getAppIcon());
		acceptView = view.findViewById(R.id.accept);
		acceptView.setOnClickListener(this);
		deleteView = view.findViewById(R.id.delete);
		deleteView.setOnClickListener(this);
		vsView = view.findViewById(R.id.vs);
		vsView.setOnClickListener(this);
		view.setTag(this);
	}

	void bind(int position, int viewType, boolean footer) {
		// Only rows of view type 0 show the section header.
		headerView.setVisibility(viewType == 0 ? View.VISIBLE : View.GONE);
		footerView.setVisibility(footer ? View.VISIBLE : View.GONE);
		// Saved for onClick, which looks the item up again instead of keeping it.
		this.position = position;
		this.viewType = viewType;
		IBasicObject object = owner.getItem(position, viewType);
		nameView.setText(object.getDisplayName());
		if (object instanceof BasicDallevelUser
				&& !(object instanceof DallevelUser)) {
			DallevelUser user = (DallevelUser) owner.owner.userManager
					.getUserMap().get(object.getObjectId());
			if (user != null) {
				object = user;
			}
		}
		logoView.setDefaultDrawableResourceId(object instanceof BasicGroup ? R.drawable.icon_dallevel_group
				: R.drawable.default_photo_gj);
		List<View> listUnmasked = new ArrayList<View>();
		boolean userActive = false;
		if (object instanceof DallevelUser) {
			DallevelUser user = (DallevelUser) object;
			logoView.setAvatar(user.getAvatarUrl(), true);
			logoView.setGender(user.getGender());
			listUnmasked.add(sayingView);
			sayingView.setText(user.getSaying());
			// Only a full user whose online state is Normal counts as active; groups and uncached
			// users stay inactive.
			userActive = user.getOnlineState() == OnlineState.Normal;
			// The app icon is shown only for users whose app ids include the fragment's userName,
			// and it is enabled only when that user is active and currently in that app.
			if (user.getAppIds().contains(owner.owner.userName)) {
				listUnmasked.add(appIconView);
				appIconView
						.setEnabled(userActive
								&& owner.owner.userName.equals(user
										.getCurrentApp()));
			}
		} else {
			logoView.setAvatar(null, true);
			logoView.setGender(Gender.Unknown);
		}
		// Example: an active cached user in group type 1 ends with the saying, possibly the app
		// icon, accept and delete visible, and it gets the update mask animation while its id is
		// updating.
		switch ((Integer) owner.groupTypes.get(position)) {
		case 1:
			listUnmasked.addAll(Arrays.asList(acceptView, deleteView));
			applyActionState(userActive,
					owner.owner.userManager.isUpdating(object.getObjectId()),
					listUnmasked);
			break;

		case 2:
			showUnreadCount(object.getObjectId(), listUnmasked, false);
			applyActionState(userActive, false, listUnmasked);
			break;

		case 4:
			boolean appFriend = appIconView.isEnabled();
			if (appFriend && owner.owner.allowSearch) {
				// The contains check makes sure the icon's enabled flag was set in this bind and
				// not left over from an earlier row.
				if (listUnmasked.contains(appIconView)) {
					listUnmasked.add(vsView);
				}
			}
			showUnreadCount(object.getObjectId(), listUnmasked, false);
			applyActionState(userActive,
					owner.owner.userManager.isUpdating(object.getObjectId()),
					listUnmasked);
			break;

		case 8:
			listUnmasked.add(deleteView);
			applyActionState(userActive, false, listUnmasked);
			break;

		case 16:
			showUnreadCount(object.getObjectId(), listUnmasked, true);
			// Type 16 rows always use the active name color and count unread messages with the
			// group flag set.
			applyActionState(true,
					owner.owner.userManager.isUpdating(object.getObjectId()),
					listUnmasked);
			break;
		}
	}

	private void showUnreadCount(String targetId, List<View> listUnmasked,
			boolean group) {
		// The unread badge appears only for a positive count.
		int count = owner.owner.userManager.countUnread(targetId, group);
		if (count > 0) {
			msgView.setText(String.valueOf(count));
			listUnmasked.add(msgView);
		}
	}

	private void applyActionState(boolean active, boolean updating,
			List<View> listUnmasked) {
		maskView.setAnimation(updating ? owner.updateAnim : null);
		nameView.setTextColor(active ? owner.activeColor : owner.inactiveColor);
		// The saying and the app icon collapse with GONE, while the badge and buttons use
		// INVISIBLE and keep their space.
		sayingView.setVisibility(View.GONE);
		msgView.setVisibility(View.INVISIBLE);
		appIconView.setVisibility(View.GONE);
		acceptView.setVisibility(View.INVISIBLE);
		deleteView.setVisibility(View.INVISIBLE);
		vsView.setVisibility(View.INVISIBLE);
		msgView.setAnimation(listUnmasked.contains(msgView) ? owner.twinkleAnim
				: null);
		// Views are unmasked last, so the list overrides the reset above.
		for (View view : listUnmasked) {
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		IBasicObject object = owner.getItem(position, viewType);
		int groupType = (Integer) owner.groupTypes.get(position);
		boolean isGroup = object instanceof BasicGroup;
		int id = view.getId();
		if (id == R.id.logo) {
			if (isGroup) {
				owner.owner.openGroup((BasicGroup) object, groupType);
			} else {
				owner.owner.openUserProfile((BasicDallevelUser) object,
						groupType);
			}
		} else if (id == R.id.accept) {
			if (isGroup) {
				owner.owner.userManager.replyGroupApply(object.getObjectId(), true);
			} else {
				owner.owner.getHost()
						.addFriend((BasicDallevelUser) object);
			}
		} else if (id == R.id.delete) {
			// Delete withdraws a friend request for type 8 and sends a negative reply for type 1;
			// other types ignore it.
			if (groupType == 8) {
				owner.owner.userManager.withdrawFriendRequest(object.getObjectId());
			} else if (groupType == 1) {
				if (isGroup) {
					owner.owner.userManager.replyGroupApply(object.getObjectId(), false);
				} else {
					owner.owner.userManager.replyFriendApply(object.getObjectId(), false);
				}
			}
		} else if (id == R.id.vs) {
			owner.owner.getHost()
					.challenge((BasicDallevelUser) object);
		}
	}
}
