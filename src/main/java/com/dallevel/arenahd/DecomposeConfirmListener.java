/*
 * Confirms a decompose: it closes the dialog first, shows the submitting spinner, then asks
 * gameService to decompose the item given by the raw string passed at construction.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class DecomposeConfirmListener implements View.OnClickListener {
	private final Dialog dialog; private final String itemId;
	DecomposeConfirmListener(ItemActionActivity tis, Dialog dialog, String itemId) { this.tis = tis; this.dialog = dialog; this.itemId = itemId; }
	private final ItemActionActivity tis;
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		tis.showLoadingMessage(tis.getString(R.string.txt_msg_submitting));
		tis.gameService.decomposeItem(itemId);
	}
}
