/*
 * Consumes every key event sent to the JavaScript confirm dialog, so no key, including back,
 * reaches the dialog's own key handling.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BlockBackKeyListener implements DialogInterface.OnKeyListener {
	final JsConfirmChromeClient client;

	BlockBackKeyListener(JsConfirmChromeClient client) {
		this.client = client;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return true;
	}
}
