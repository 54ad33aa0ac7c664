/*
 * Replaces a web page's JavaScript confirm box with a native AlertDialog for GameEventActivity.
 * The page's JsResult is handed to the button and cancel listeners, which settle it as confirmed
 * or cancelled.
 */
package com.dallevel.arenahd;

import android.app.AlertDialog;
import android.app.Dialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GameEventChromeClient extends WebChromeClient {

	final GameEventActivity activity;

	GameEventChromeClient(GameEventActivity gameeventactivity) {
		activity = gameeventactivity;
	}

	/**
	 * Returning true tells the WebView that the dialog will settle the JsResult. If building or
	 * showing the dialog throws, false is returned instead. The dialog is not cancelable, and its
	 * key listener consumes every key.
	 */
	public boolean onJsConfirm(WebView webview, String s, String s1,
			JsResult jsresult) {
		boolean flag = false;
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("").setMessage(s1)
					.setPositiveButton(activity.getString(android.R.string.ok), new JsConfirmOkListener(this, jsresult))
					.setNeutralButton(activity.getString(android.R.string.cancel), new JsConfirmCancelListener(this, jsresult));
			builder.setOnCancelListener(new JsConfirmDismissListener(this,jsresult));
			builder.setOnKeyListener(new JsConfirmKeyListener(this));
			builder.setCancelable(false);
			Dialog dialog = builder.create();
			dialog.show();
			flag = true;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return flag;
	}
}
