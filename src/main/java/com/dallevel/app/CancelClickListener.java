/*
 * Click handler that cancels its dialog, so the dialog's OnCancelListener runs;
 * showDialogWithMessage puts it on the OK button.
 */
package com.dallevel.app;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	private final Dialog dialog;
	final DialogManager manager;

	CancelClickListener(DialogManager manager, Dialog dialog) {
		this.manager = manager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.cancel();
	}
}
