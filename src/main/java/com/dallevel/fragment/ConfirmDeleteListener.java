/*
 * Click handler for the yes button of the member-delete confirmation dialog. It dismisses the
 * dialog, then passes the host group's id and the row's bound user id to the data manager's
 * updateNotice.
 */
package com.dallevel.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class ConfirmDeleteListener implements OnClickListener {

	final MemberViewHolder holder;
	private final Dialog dialog;

	ConfirmDeleteListener(MemberViewHolder holder, Dialog dialog) {
		this.holder = holder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		holder.adapter.dataManager.updateNotice(holder.adapter.fragment.getHost().getGroup().getId(), holder.user.getId());
	}
}
