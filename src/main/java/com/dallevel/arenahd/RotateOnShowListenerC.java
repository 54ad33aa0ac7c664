/*
 * Calls start on the held RotateView when the dialog is shown. A dismiss-side listener elsewhere
 * stops it again when that dialog closes.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

import com.dallevel.arenahd.ui.RotateView;

class RotateOnShowListenerC implements DialogInterface.OnShowListener {
    final NavigationActivity outter;
	private final RotateView rotateView;

	RotateOnShowListenerC(NavigationActivity navigationActivity, RotateView rotateView) {
        outter = navigationActivity;
		this.rotateView = rotateView;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		rotateView.start();
	}
};
