/*
 * Click listener that dismisses the dialog it was built with; it also keeps a reference to a
 * DonateItem.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final DonateItem item;
	private final Dialog dialog;
	DismissClickListener(DonateItem donateItem, Dialog dialog) {
		super();
		this.item = donateItem;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
