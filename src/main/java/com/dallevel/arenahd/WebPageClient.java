/*
 * Loads every non-null link inside the same WebView and reports each URL as handled, including a
 * null one.
 */
package com.dallevel.arenahd;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {

	final WebActivity activity;

	WebPageClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null)
			view.loadUrl(url);
		return true;
	}
}
