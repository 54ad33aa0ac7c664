/*
 * Click handler that dismisses its dialog, then stops the held RotateView, undoing the start done
 * by a show listener on that dialog.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

import com.dallevel.arenahd.ui.RotateView;

class DismissAndStopRotateListenerB implements View.OnClickListener {
    final NavigationActivity outter;

    private final Dialog dialog;
	private final RotateView rotateView;

	DismissAndStopRotateListenerB(NavigationActivity navigationActivity, Dialog dialog, RotateView rotateView) {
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
