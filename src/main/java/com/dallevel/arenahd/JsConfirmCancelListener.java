/*
 * Handles the neutral button of GameEventChromeClient's confirm dialog. It cancels the page's
 * JsResult, so the script's confirm call returns false.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener implements
		android.content.DialogInterface.OnClickListener {
	final GameEventChromeClient chromeClient;
	private final JsResult result;

	JsConfirmCancelListener(GameEventChromeClient gameeventchromeclient,
			JsResult jsresult) {
		chromeClient = gameeventchromeclient;
		result = jsresult;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		result.cancel();
	}
}
