/*
 * Full-screen, untitled screen with a WebView that loads a GM page built from the three intent
 * extras ViewAvatarActivity passes. JavaScript is enabled, and page loading and confirm prompts go
 * through this code's own client classes. Back first moves through the page history.
 */
package com.dallevel.arenahd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.dallevel.arenahd.request.LineManager;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends Activity {

	private WebView webView;
	private String gmKey, gmPpwd, opKey;

	public void close(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.web_activity);

		webView = (WebView) findViewById(R.id.wv);
		webView.setWebViewClient(new WebPageClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new JsConfirmChromeClient(this));
		Intent intent = getIntent();
		gmKey = intent.getStringExtra("GM_KEY");
		gmPpwd = intent.getStringExtra("GM_PPWD");
		opKey = intent.getStringExtra("OP_KEY");
		// The URL is built from the raw extras; a missing extra reaches buildGmUrl as null.
		final String url = LineManager.getInstance().buildGmUrl(gmKey, gmPpwd, opKey);
		
		webView.loadUrl(url);
	}
	
	/**
	 * Back goes to the previous page while the WebView has history and returns false, and it
	 * reaches the default handling only when there is none left.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null
				&& webView.canGoBack()) {
			webView.goBack();
			result = false;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
