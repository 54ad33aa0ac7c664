/*
 * Click handler for the no button of the member-delete confirmation dialog; it only cancels that
 * dialog.
 */
package com.dallevel.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class CancelDeleteListener implements OnClickListener {

	final MemberViewHolder holder;
	private final Dialog dialog;

	CancelDeleteListener(MemberViewHolder holder, Dialog dialog) {
		this.holder = holder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
