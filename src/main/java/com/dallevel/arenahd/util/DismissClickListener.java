/*
 * Click handler that dismisses the dialog it was built with; createDialog attaches it to the close
 * button.
 */
package com.dallevel.arenahd.util;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	private final Dialog dialog;

	DismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
