/*
 * Resolves the pending JavaScript confirm as cancelled if the dialog itself is cancelled, so the
 * page is not left waiting on its result.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;
import android.webkit.JsResult;

class CancelListener implements DialogInterface.OnCancelListener {
	private final JsResult result;

	final JsConfirmChromeClient client;

	CancelListener(JsConfirmChromeClient client, JsResult result) {
		this.client = client;
		this.result = result;
	}

	public void onCancel(DialogInterface dialog) {
		result.cancel();
	}
}
