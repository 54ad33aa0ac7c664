/*
 * Closes the dialog passed at construction when the bound view is clicked, such as the equip
 * dialog's close button.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	private final Dialog dialog;
	DialogDismissListener(ItemActionActivity tis, Dialog dialog) { this.tis = tis; this.dialog = dialog; }
	private final ItemActionActivity tis;
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
