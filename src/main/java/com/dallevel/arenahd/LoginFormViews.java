/*
 * Holds the views of the password form dialog and switches it between an editable state and a busy
 * state while a request runs. showLoading hides the submit button, shows the content area with a
 * spinning loading view, and makes the inputs unfocusable; hideLoading reverses this. Both catch a
 * NullPointerException, so a call made before the views are assigned prints a trace and skips the
 * remaining steps.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.ui.LodingView;

class LoginFormViews {

	final GameLuncherActivity activity;

	LoginFormViews(GameLuncherActivity activity) {
		this.activity = activity;
	}
	
	View formView;

	Dialog dialog;

	EditText usernameInput;

	EditText passwordInput;

	EditText confirmInput;

	TextView usernameErrorText;

	TextView passwordErrorText;

	TextView confirmErrorText;

	ImageView usernameErrorIcon;

	ImageView passwordErrorIcon;

	ImageView confirmErrorIcon;

	TextView hintText;

	Button submitButton;

	View contentView;

	/**
	 * Spinner that showLoading starts and hideLoading stops.
	 */
	LodingView loadingView;

	public void hideLoading() {
		try {
			contentView.setVisibility(View.GONE);
			submitButton.setVisibility(View.VISIBLE);
			loadingView.stopSpin();
			formView.setEnabled(true);
			usernameInput.setFocusableInTouchMode(true);
			passwordInput.setFocusableInTouchMode(true);
			confirmInput.setFocusableInTouchMode(true);
			usernameInput.setFocusable(true);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	public void showLoading() {
		try {
			submitButton.setVisibility(View.INVISIBLE);
			contentView.setVisibility(View.VISIBLE);
			loadingView.startSpin();
			formView.setEnabled(false);
			usernameInput.setFocusable(false);
			passwordInput.setFocusable(false);
			confirmInput.setFocusable(false);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
}
