/*
 * Starts the held RotateView once its dialog is shown, so rotation begins only after the dialog
 * window is up; dismiss-side listeners stop it.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

import com.dallevel.arenahd.ui.RotateView;

/**
 * 转盘动画执行
 */
class RotateOnShowListener implements DialogInterface.OnShowListener {
    final NavigationActivity outter;
	private final RotateView rotateView;

	RotateOnShowListener(NavigationActivity navigationActivity, RotateView rotateView) {
        outter = navigationActivity;
		this.rotateView = rotateView;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		rotateView.start();
	}
};
