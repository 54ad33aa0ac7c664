/*
 * Checks the account dialog's input and, if it passes, closes the dialog and asks the game service
 * to register a new account or to change the password. In update mode only the password format is
 * checked, the password is compared against the player's stored key, and exitPending is raised.
 * Otherwise the account and password are checked together and confirmPending is raised.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import java.security.NoSuchAlgorithmException;

import com.dallevel.arenahd.request.AppUtils;

class AccountSubmitListener implements View.OnClickListener {

	final AccountActivity activity;

	/**
	 * True to change the logged-in player's password; false to register the typed account.
	 */
	private final boolean updateMode;

	private final EditText nameField;

	private final EditText passwordField;

	private final EditText confirmField;

	private final Dialog dialog;

	AccountSubmitListener(AccountActivity parent, EditText name,
			EditText password, EditText confirm, boolean update, Dialog d) {
		activity = parent;
		nameField = name;
		passwordField = password;
		confirmField = confirm;
		updateMode = update;
		dialog = d;
	}

	public void onClick(View v) {
		String account = nameField.getText().toString().trim(), password = passwordField
				.getText().toString(), confirm = confirmField.getText()
				.toString();

		int formatError;
		if (updateMode) {
			formatError = AppUtils.validatePasswordFormat(password);
		} else {
			formatError = AppUtils.validateAccount(account, password, true);
		}
		account = nameField.getText().toString().trim();

		// A format error takes priority. Only if the format passes does validatePassword run,
		// against the trimmed player key in update mode or the typed account otherwise. Any
		// nonzero result is a string resource id shown as the error.
		int errorId = formatError != 0 ? formatError : AppUtils.validatePassword(updateMode ? activity.gameService.getPlayer()
				.getKey2().trim() : account, password);
		if (errorId != 0) {
			activity.showErrorDialog(activity.getString(errorId), false);
		} else if (!password.equals(confirm)) {
			activity.showErrorDialog(
					activity.getString(R.string.txt_error_incompatible_psw),
					false);
		} else {
			dialog.dismiss();
			activity.showLoadingMessage(activity
					.getString(R.string.txt_msg_submitting));
			try {
				if (updateMode) {
					activity.exitPending = true;
					activity.gameService.changePassword(account, password);
				} else {
					activity.confirmPending = true;
					activity.gameService.register(account, password);
				}
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				activity.showErrorDialog(
						activity.getString(R.string.txt_error_critical), true);
			}
		}
	}
}
