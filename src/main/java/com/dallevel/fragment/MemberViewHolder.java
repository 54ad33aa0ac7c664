/*
 * Holds one member row's views, binds a user into them and acts as the click listener for the
 * avatar, checkbox and delete button. bind prefers a full user record, taken from the account or
 * the data manager's user map, and shows status and saying only for full records. In invite mode
 * the checkbox reflects and updates the adapter's selected id set and notifies its selection
 * listener. Otherwise a delete button, shown to the group owner on other members' rows, opens a
 * confirmation dialog wired to ConfirmDeleteListener and CancelDeleteListener.
 */
package com.dallevel.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.data.BasicDallevelUser;
import com.dallevel.data.DallevelUser;
import com.dallevel.net.Gender;
import com.dallevel.net.OnlineState;
import com.dallevel.resource.IdRes;
import com.dallevel.resource.Layout;
import com.dallevel.resource.Strings;
import com.dallevel.tools.ui.ProfileView;

class MemberViewHolder implements OnClickListener {

	private final TextView nameView;
	private final ProfileView logoView;
	private final ImageView iconView;
	private final View actionView;
	private final View statusLayout;
	private final TextView sayingView;
	private final TextView statusView;
	BasicDallevelUser user;
	final GroupMemberAdapter adapter;

	MemberViewHolder(GroupMemberAdapter adapter, View v) {
		this.adapter = adapter;
		nameView = (TextView) v.findViewById(IdRes.name);
		logoView = (ProfileView) v.findViewById(IdRes.logo);
		logoView.setOnClickListener(this);

		// Only invite mode shows the checkbox; the action view is the checkbox or the delete
		// button, and only that one gets this listener.
		if (adapter.inviteMode) {
			CheckBox cb = (CheckBox) v.findViewById(IdRes.cb);
			cb.setOnClickListener(this);
			actionView = cb;
			v.findViewById(IdRes.cb).setVisibility(View.VISIBLE);
		} else {
			actionView = v.findViewById(IdRes.delete);
			actionView.setOnClickListener(this);
		}

		sayingView = (TextView) v.findViewById(IdRes.saying);
		statusView = (TextView) v.findViewById(IdRes.status);
		iconView = (ImageView) v.findViewById(IdRes.ic);
		statusLayout = v.findViewById(IdRes.ll_status);

		// The tag lets GroupMemberAdapter.getView find this holder again when the row is recycled.
		v.setTag(this);
	}

	public void bind(BasicDallevelUser baseUser) {
		boolean isSelf = baseUser.equals(adapter.selfId);

		// A full record is used as given; otherwise the own account or the user map entry replaces
		// it, falling back to the given user when the lookup finds nothing.
		if (baseUser instanceof DallevelUser) {
			this.user = baseUser;
		} else {
			DallevelUser dbUser = null;
			if (isSelf) {
				dbUser = adapter.dataManager.getAccount();
			} else {
				dbUser = (DallevelUser) adapter.dataManager.getUserMap().get(baseUser.getId());
			}
			this.user = dbUser != null ? dbUser : baseUser;
		}

		this.nameView.setText(this.user.getName());
		if (this.user instanceof DallevelUser) {
			DallevelUser u = (DallevelUser) this.user;
			logoView.setAvatar(u.getAvatarUrl(), true);
			logoView.setGender(u.getGender());
			sayingView.setText(u.getSaying());

			statusLayout.setVisibility(View.VISIBLE);
			sayingView.setVisibility(View.VISIBLE);

			boolean isOnline = u.getOnlineState() == OnlineState.Normal ? true : false;
			iconView.setEnabled(isOnline);
			statusView.setText(isOnline ? Strings.txt_online : Strings.txt_offline);
		} else {
			logoView.setGender(Gender.Unknown);
			logoView.setAvatar(null, true);
			statusLayout.setVisibility(View.GONE);
			sayingView.setVisibility(View.GONE);
		}

		// The check state comes from the id set rather than the recycled view, so a reused row
		// never keeps another user's check.
		if (adapter.inviteMode) {
			((CheckBox) actionView).setChecked(adapter.selectedIds.contains(this.user.getId()));
		} else {
			// Delete shows only when the account owns the group and the row is not its own;
			// INVISIBLE keeps the button's space in the layout.
			if (adapter.isOwnerRow && !isSelf) {
				actionView.setVisibility(View.VISIBLE);
			} else {
				actionView.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == IdRes.logo) {
			// Opens the profile of the user last bound to this holder.
			adapter.fragment.openUserProfile(user, -1);
		} else if (id == IdRes.delete) {
			View confirmView = View.inflate(adapter.fragment.getActivity(), Layout.confirm_delete_member_dialog, null);
			((TextView) confirmView.findViewById(IdRes.name)).setText(user.getName());
			// Avatar and gender are filled only when the user map holds a full record; the name
			// always comes from the bound user.
			DallevelUser u = (DallevelUser) adapter.dataManager.getUserMap().get(user.getId());
			if (u != null) {
				ProfileView pv = (ProfileView) confirmView.findViewById(IdRes.logo);
				pv.setAvatar(u.getAvatarUrl(), true);
				pv.setGender(u.getGender());
			}
			View yesView = confirmView.findViewById(IdRes.yes);
			View noView = confirmView.findViewById(IdRes.no);
			final Dialog dialog = adapter.fragment.getDialogManager().createDialog(true, confirmView, null);

			// The listeners get this holder and the dialog, so confirming reads holder.user at
			// click time.
			yesView.setOnClickListener(new ConfirmDeleteListener(this, dialog));
			noView.setOnClickListener(new CancelDeleteListener(this, dialog));

		} else if (id == IdRes.cb) {
			// The checkbox has already toggled when onClick runs, so isChecked is the new state;
			// the id set changes before the listener, which reads its size.
			boolean inSet = ((CheckBox) v).isChecked();
			if (inSet) {
				adapter.selectedIds.add(user.getId());
			} else {
				adapter.selectedIds.remove(user.getId());
			}
			if (adapter.selectionListener != null) {
				adapter.selectionListener.onSelectionChanged(inSet);
			}
		}
	}
}
