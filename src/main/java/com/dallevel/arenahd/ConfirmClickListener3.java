/*
 * Answers a pending JavaScript confirm as accepted when the dialog's positive button is pressed,
 * so the page's confirm() call returns true.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmClickListener3 implements DialogInterface.OnClickListener {
	private final JsResult result;

	final JsConfirmChromeClient client;

	ConfirmClickListener3(JsConfirmChromeClient client, JsResult result) {
		this.client = client;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
