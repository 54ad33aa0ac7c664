/*
 * Handles cancellation of GameEventChromeClient's confirm dialog. It cancels the page's JsResult
 * too, so the script is not left waiting for an answer.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmDismissListener implements DialogInterface.OnCancelListener {

	final GameEventChromeClient chromeClient;
	private final JsResult result;

	JsConfirmDismissListener(GameEventChromeClient gameeventchromeclient,
			JsResult jsresult) {
		chromeClient = gameeventchromeclient;
		result = jsresult;
	}

	public void onCancel(DialogInterface dialoginterface) {
		result.cancel();
	}
}
