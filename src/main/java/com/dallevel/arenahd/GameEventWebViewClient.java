/*
 * Keeps link navigation inside the activity's WebView by loading each non-null URL itself and
 * returning true. It also hides the activity's loading indicator when a page finishes.
 */
package com.dallevel.arenahd;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class GameEventWebViewClient extends WebViewClient {

	final GameEventActivity activity;

	GameEventWebViewClient(GameEventActivity gameeventactivity) {
		activity = gameeventactivity;
	}

	public void onPageFinished(WebView webview, String s) {
		super.onPageFinished(webview, s);
		activity.hideLoading();
	}

	public boolean shouldOverrideUrlLoading(WebView webview, String s) {
		if (s != null)
			webview.loadUrl(s);
		return true;
	}
}
