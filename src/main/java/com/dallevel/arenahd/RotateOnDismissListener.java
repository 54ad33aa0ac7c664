/*
 * Stops the held RotateView however its dialog is dismissed, including cancel, so the view stops
 * even without a close-button click.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

import com.dallevel.arenahd.ui.RotateView;

/**
 * 转盘动画停止 
 */
class RotateOnDismissListener implements DialogInterface.OnDismissListener {

    final NavigationActivity outter;
	private final RotateView rotateView;

	RotateOnDismissListener(NavigationActivity navigationActivity, RotateView rotateView) {
        outter = navigationActivity;
		this.rotateView = rotateView;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		rotateView.stop();
	}
};
