/*
 * Handles the positive button of GameEventChromeClient's confirm dialog. It confirms the page's
 * JsResult, so the script's confirm call returns true.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkListener implements
		android.content.DialogInterface.OnClickListener {
	final GameEventChromeClient chromeClient;
	private final JsResult result;

	JsConfirmOkListener(GameEventChromeClient gameeventchromeclient,
			JsResult jsresult) {
		chromeClient = gameeventchromeclient;
		result = jsresult;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		result.confirm();
	}
}
