/*
 * Checks the password field of EnterGameActivity after each edit. It shows the length error when
 * there are fewer than six trimmed characters and hides it otherwise. Every edit also sets the
 * activity's autoLogin flag to true.
 */
package com.dallevel.arenahd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PasswordTextWatcher implements TextWatcher {

	final EnterGameActivity activity;

	PasswordTextWatcher(EnterGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable eb) {
		// A typed password (not the stored one the form fills in) is checked and sent hashed.
		activity.autoLogin = true;
		String psw = activity.passwordEdit.getText()
				.toString().trim();
		// For example, the five-character "abc12" shows the error and "abc123" hides it; leading
		// and trailing spaces do not count.
		if (psw.length() < 6) {
			activity.errorText.setVisibility(View.VISIBLE);
			activity.errorText
					.setText(activity
							.getString(R.string.txt_error_psw_length_more_then_six));
		} else {
			activity.errorText
					.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
	}

}
