/*
 * Checks the account dialog's name and password fields on click and starts a login with them. Both
 * values are trimmed first. An empty name is reported first, and the password is checked only when
 * a name is present, with the error shown beside the failing field. When both are present, the old
 * errors are cleared and loginManager.doLogin runs; a NoSuchAlgorithmException from it shows a
 * critical error dialog.
 */
package com.dallevel.arenahd;

import android.view.View;

import java.security.NoSuchAlgorithmException;

class LoginClickListener2 implements
		android.view.View.OnClickListener {
	final GameLuncherActivity activity;

	LoginClickListener2(GameLuncherActivity gamelunchideactivity) {
		activity = gamelunchideactivity;
	}

	public void onClick(View view) {
		String s = activity.accountDialog.nameInput.getText().toString().trim();
		String s1 = activity.accountDialog.passwordInput.getText().toString()
				.trim();
		if (s.length() < 1) {
			activity.accountDialog.nameErrorIcon.setVisibility(View.VISIBLE);
			activity.accountDialog.nameErrorText.setVisibility(View.VISIBLE);
			activity.accountDialog.nameErrorText.setText(activity.getString(
					R.string.txt_error_name_empty));
		} else if (s1.length() < 1) {
			activity.accountDialog.passwordErrorIcon.setVisibility(View.VISIBLE);
			activity.accountDialog.passwordErrorText.setVisibility(View.VISIBLE);
			activity.accountDialog.passwordErrorText.setText(activity.getString(
					R.string.txt_error_psw_empty));
		} else {
			activity.accountDialog.clearErrors();
			try {
				activity.loginManager.doLogin(s, s1, true);
				return;
			} catch (NoSuchAlgorithmException e) {
				activity.dialogHelper.showErrorResource(R.string.txt_error_critical, new Object[0]);
				e.printStackTrace();
			}
		}
	}
}
