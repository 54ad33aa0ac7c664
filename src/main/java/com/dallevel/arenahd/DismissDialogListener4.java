/*
 * Only dismisses the dialog passed in; any dismiss listeners set on that dialog then run as usual.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener4 implements View.OnClickListener {
    final NavigationActivity outter;
	private final Dialog dialog;

	DismissDialogListener4(NavigationActivity navigationActivity, Dialog dialog) {
        outter = navigationActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
};
