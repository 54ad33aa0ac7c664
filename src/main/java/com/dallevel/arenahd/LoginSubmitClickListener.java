/*
 * Validates the password form on submit and starts a login when it passes. It reads and trims the
 * three inputs and clears every error label and icon. Only when AccountPrefs holds credentials
 * does it check the password against the stored account name and then check that the confirmation
 * matches. The first failing check shows its message; on success the form switches to loading and
 * loginHelper.login receives the typed name and password.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.request.AppUtils;
import com.dallevel.tools.AccountPrefs;

class LoginSubmitClickListener implements View.OnClickListener {
	
	final GameLuncherActivity activity;
	
	LoginSubmitClickListener(GameLuncherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String name = activity.passwordDialog.usernameInput.getText().toString()
				.trim();
		String password = activity.passwordDialog.passwordInput.getText()
				.toString().trim();
		String confirmPassword = activity.passwordDialog.confirmInput.getText()
				.toString().trim();
		// 重置错误信息
		activity.passwordDialog.usernameErrorText.setText("");
		activity.passwordDialog.passwordErrorText.setText("");
		activity.passwordDialog.confirmErrorText.setText("");
		activity.passwordDialog.usernameErrorIcon.setVisibility(View.INVISIBLE);
		activity.passwordDialog.usernameErrorText.setVisibility(View.INVISIBLE);
		activity.passwordDialog.passwordErrorIcon.setVisibility(View.INVISIBLE);
		activity.passwordDialog.passwordErrorText.setVisibility(View.INVISIBLE);
		activity.passwordDialog.confirmErrorIcon.setVisibility(View.INVISIBLE);
		activity.passwordDialog.confirmErrorText.setVisibility(View.INVISIBLE);
		// 判断用户填写的信息是否合法
		AccountPrefs account = AccountPrefs.getInstance();
		// Without stored credentials nothing is validated or sent, and only the cleared error
		// state remains.
		if (account.hasCredentials()) {
			int res = AppUtils.validatePassword(account.getCredentials()
					.getName(), password);
			// validatePassword returns a string resource id, and 0 or less means the password is
			// valid; a result of 0 leaves passwordError null and moves on to the confirmation
			// check.
			String passwordError = res > 0 ? activity.getString(res) : null;
			if (passwordError != null) {
				activity.passwordDialog.passwordErrorText.setVisibility(View.VISIBLE);
				activity.passwordDialog.passwordErrorText.setText(passwordError);
				activity.passwordDialog.passwordErrorIcon.setVisibility(View.VISIBLE);
			} else if (!password.equals(confirmPassword)) {
				activity.passwordDialog.confirmErrorText.setVisibility(View.VISIBLE);
				activity.passwordDialog.confirmErrorIcon.setVisibility(View.VISIBLE);
				activity.passwordDialog.confirmErrorText.setText(activity
						.getString(R.string.txt_error_incompatible_psw));
			} else {
				activity.passwordDialog.showLoading();
				activity.loginHelper.login(name, password);
			}
		}
	}
	
}
