/*
 * Starts the RotateView when its dialog is shown. RotateViewDismissListener stops it on dismiss,
 * so it runs only while the dialog is open.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;

import com.dallevel.arenahd.ui.RotateView;

class RotateViewShowListener implements OnShowListener {
	final ExploreMapActivity activity;
	private final RotateView view;

	RotateViewShowListener(ExploreMapActivity activity, RotateView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		this.view.start();
	}
}
