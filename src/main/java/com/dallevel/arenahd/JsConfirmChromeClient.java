/*
 * Replaces the WebView's JavaScript confirm() popup with an AlertDialog whose OK and Cancel
 * buttons resolve the JsResult through ConfirmClickListener3 and CancelClickListener3.
 */
package com.dallevel.arenahd;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class JsConfirmChromeClient extends WebChromeClient {

	final WebActivity activity;

	JsConfirmChromeClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		final JsResult res = result;
		AlertDialog.Builder chain = new AlertDialog.Builder(view.getContext());
		chain.setTitle("").setMessage(message)
				.setPositiveButton(activity.getString(android.R.string.ok),
						new ConfirmClickListener3(this, res))
				.setNeutralButton(activity.getString(android.R.string.cancel),
						new CancelClickListener3(this, res));
		chain.setOnCancelListener(new CancelListener(this, res));
		chain.setOnKeyListener(new BlockBackKeyListener(this));
		// Together with BlockBackKeyListener, which consumes every key, this leaves a button press
		// as the way to answer.
		chain.setCancelable(false);
		chain.create().show();
		// Returning true tells WebView this client shows its own dialog and will resolve the
		// result.
		return true;
	}
}
