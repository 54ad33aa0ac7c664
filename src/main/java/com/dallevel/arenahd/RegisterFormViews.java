/*
 * Holds the views of the launcher's account dialog, which shows either an entry form or the
 * saved-account list, and switches the dialog in and out of a busy state. showLoading hides all
 * three buttons, shows the spinning overlay and locks the inputs. hideLoading restores the buttons
 * belonging to whichever panel is showing. The two error methods reveal an error text and icon for
 * the name field or the password field.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallevel.arenahd.ui.LodingView;

class RegisterFormViews {

	final GameLuncherActivity activity;

	RegisterFormViews(GameLuncherActivity activity) {
		this.activity = activity;
	}
	
	View formView;

	Dialog dialog;

	EditText usernameInput;

	EditText passwordInput;

	TextView nameErrorText;

	TextView passwordErrorText;

	ImageView nameErrorIcon;

	ImageView passwordErrorIcon;

	Button primaryButton;

	View contentView;

	View panelView;

	Button secondaryButton;

	Button tertiaryButton;

	TextView titleText;

	ListView accountList;

	View overlayView;

	LodingView loadingView;

	/**
	 * Adapter that fills accountList with the saved account names.
	 */
	AccountListAdapter accountAdapter;

	public void hideLoading() {
		try {
			// A visible contentView means the form panel is showing, which uses the primary
			// button; otherwise the list panel's secondary and tertiary buttons come back.
			if (contentView.getVisibility() == View.VISIBLE) {
				primaryButton.setVisibility(View.VISIBLE);
			} else {
				secondaryButton.setVisibility(View.VISIBLE);
				tertiaryButton.setVisibility(View.VISIBLE);
			}
			overlayView.setVisibility(View.GONE);
			loadingView.stopSpin();
			formView.setEnabled(true);
			usernameInput.setFocusableInTouchMode(true);
			passwordInput.setFocusableInTouchMode(true);
			usernameInput.setFocusable(true);
			passwordInput.setFocusable(true);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	public void showNameError(String message) {
		nameErrorText.setVisibility(View.VISIBLE);
		nameErrorIcon.setVisibility(View.VISIBLE);
		nameErrorText.setText(message);
	}

	public void showLoading() {
		try {
			secondaryButton.setVisibility(View.GONE);
			primaryButton.setVisibility(View.INVISIBLE);
			tertiaryButton.setVisibility(View.GONE);
			overlayView.setVisibility(View.VISIBLE);
			loadingView.startSpin();
			formView.setEnabled(false);
			usernameInput.setFocusable(false);
			passwordInput.setFocusable(false);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	public void showPasswordError(String message) {
		passwordErrorText.setVisibility(View.VISIBLE);
		passwordErrorIcon.setVisibility(View.VISIBLE);
		passwordErrorText.setText(message);
	}

}
