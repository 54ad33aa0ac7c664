/*
 * Wraps another click listener: the dialog is dismissed first, then the same view is forwarded to
 * the wrapped listener if one was given.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class DismissThenClickListener2 implements View.OnClickListener {
	final GroupMineActivity activity;
	private final Dialog dialog;
	private final View.OnClickListener listener;
	
	DismissThenClickListener2(GroupMineActivity activity, 
			Dialog dialog, View.OnClickListener l) {
		this.activity = activity;
		this.dialog = dialog;
		this.listener = l;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if(listener != null)
			listener.onClick(v);
	}

}
