/*
 * Closes the Dialog it was given at construction; initViews hands it the dialog's own Dialog for
 * the close button.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.view.View;

class DismissClickListener4 implements View.OnClickListener {
	final GuildAuctionDialog owner;
	private final Dialog dialog;

	DismissClickListener4(GuildAuctionDialog owner, final Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
