/*
 * Click handler for a dialog's close button that cancels the dialog, so its OnCancelListener runs;
 * createDialog attaches it only to cancelable dialogs.
 */
package com.dallevel.app;

import android.app.Dialog;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
	private final Dialog dialog;
	final DialogManager manager;

	CloseClickListener(DialogManager manager, Dialog dialog) {
		this.manager = manager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.cancel();
	}
}
