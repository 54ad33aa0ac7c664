/*
 * Shows a startup screen with a spinning loading view, a message line and a retry button, then
 * runs start-up work off the UI thread. onCreate builds the views, loads UserCache and starts a
 * thread running SplashInitRunnable, which receives a SplashHandler bound to this activity.
 * showMessage and stopLoading always hide the spinner. startInit moves on to EnterGameActivity and
 * finishes this screen. The back key does nothing while the spinner is visible.
 */
package com.dallevel.arenahd;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dallevel.arenahd.ui.LodingView;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;
import com.dallevel.tools.UserCache;

public class SplashActivity extends BaseActivity {
	private LodingView loadingView;
	private TextView messageText;
	Button retryView;

	/**
	 * Always stops and hides the spinner. A null or empty message hides the text line; any other
	 * message is shown in red.
	 */
	private void showMessage(String message) {
		loadingView.stopSpin();
		loadingView.setVisibility(View.GONE);
		if (message == null || message.length() < 1) {
			messageText.setVisibility(View.GONE);
		} else {
			messageText.setVisibility(View.VISIBLE);
			messageText.setTextColor(Color.RED);
			messageText.setText(message);
		}
	}

	private void initViews() {
		loadingView = (LodingView) findViewById(R.id.loding);
		messageText = (TextView) findViewById(R.id.txt);
		retryView = (Button) findViewById(R.id.retry);
		// Retry clicks go to SplashRetryClickListener, which gets this activity.
		retryView.setOnClickListener(new SplashRetryClickListener(this));
		ViewHelper.setFixedSize(retryView, 256, 76);
		retryView.setTextSize(0, BitmapCache.toPixels(28));
		ViewHelper.setRelativeMargins(retryView, 0, BitmapCache.size20, 0, 0);
		ViewHelper.setBackgroundImage(retryView, R.drawable.gj_btn_dialog);
		ViewHelper.setRelativeMargins(messageText, BitmapCache.size10, 0, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.loding_layout), 0, BitmapCache.size20, 0, 0);
	}

	/**
	 * Passing null leaves both the spinner and the message line hidden.
	 */
	final void stopLoading() {
		showMessage(null);
	}

	public void startInit() {
		Intent intent = new Intent(this, EnterGameActivity.class);
		// The "loginavatar" extra is always set to true when entering the game from this screen.
		intent.putExtra("loginavatar", true);
		startActivity(intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		showCloseButton(false);
		initViews();
		// UserCache is loaded here on the UI thread, before the init thread starts.
		UserCache.loadCache();
		// The handler is created on the UI thread and handed to the background runnable along with
		// the activity.
		SplashHandler uiHandler = new SplashHandler(this);
		Thread run = new Thread(new SplashInitRunnable(this, uiHandler));
		run.start();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the spinner is visible, back returns false without calling super, so this
			// method skips the default back action; otherwise it finishes and ends the process.
			if (loadingView.getVisibility() == View.VISIBLE) {
				return false;
			} else {
				finish();
				System.exit(0);
				return false;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
