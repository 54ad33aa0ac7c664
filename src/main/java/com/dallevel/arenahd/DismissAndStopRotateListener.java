/*
 * Dismisses a dialog and then stops the RotateView it holds. It mirrors the RotateOnShowListener
 * classes, which start that view when the dialog is shown.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

import com.dallevel.arenahd.ui.RotateView;

/**
 * 转盘动画暂停
 */
class DismissAndStopRotateListener implements View.OnClickListener {
    final NavigationActivity outter;
	private final Dialog dialog;
	private final RotateView rotateView;

	DismissAndStopRotateListener(NavigationActivity navigationActivity, Dialog dialog, RotateView rotateView) {
        outter = navigationActivity;
		this.dialog = dialog;
		this.rotateView = rotateView;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		rotateView.stop();
	}
};
