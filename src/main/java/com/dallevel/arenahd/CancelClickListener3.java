/*
 * Answers a pending JavaScript confirm as cancelled when the dialog's neutral button is pressed,
 * so the page's confirm() call returns false.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;
import android.webkit.JsResult;

class CancelClickListener3 implements DialogInterface.OnClickListener {
	private final JsResult result;

	final JsConfirmChromeClient client;

	CancelClickListener3(JsConfirmChromeClient client, JsResult result) {
		this.client = client;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
