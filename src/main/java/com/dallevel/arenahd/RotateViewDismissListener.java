/*
 * When the dialog closes, stops the RotateView animation and finishes the explore map activity, so
 * dismissing the dialog also leaves that screen.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

import com.dallevel.arenahd.ui.RotateView;

class RotateViewDismissListener implements OnDismissListener {
	final ExploreMapActivity activity;
	private final RotateView view;

	RotateViewDismissListener(ExploreMapActivity activity, RotateView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		this.view.stop();
		this.activity.finish();
	}
}
