/*
 * Closes the dialog it was given when the view it listens to is clicked, and keeps the owning
 * GuildDialogs as a field.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final GuildDialogs owner;
	private final Dialog dialog;

	DialogDismissListener(GuildDialogs dialogs, Dialog alertDialog) {
		owner = dialogs;
		dialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
		
		dialog.dismiss();
		
	}
}
