/*
 * Cancel handler for a view item dialog that only closes the dialog and does nothing when it is
 * null.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.view.View;

class ViewItemCancelListener implements View.OnClickListener {
	final ViewItem viewItem;
	private final Dialog dialog;

	ViewItemCancelListener(ViewItem viewItem, Dialog dialog) {
		this.viewItem = viewItem;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null)
			dialog.dismiss();
	}

}
