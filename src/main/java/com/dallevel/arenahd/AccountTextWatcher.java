/*
 * Checks the trimmed text of one input field after every edit and, unless the watcher was built
 * silent, shows the activity's error dialog with the message the account check returns.
 */
package com.dallevel.arenahd;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dallevel.arenahd.request.AppUtils;

class AccountTextWatcher implements TextWatcher {
	
	final AccountActivity activity;
	private final EditText editText;
	private final boolean silent;

	AccountTextWatcher(AccountActivity activity, EditText editText, boolean silent) {
		this.activity = activity;
		this.editText = editText;
		this.silent = silent;
	}

	/**
	 * Reads the field itself rather than the Editable passed in; text that is empty after trimming
	 * is skipped, so clearing the field raises no dialog.
	 */
	public void afterTextChanged(final Editable s) {
		// check account
		String username = editText.getText().toString().trim();
		if (!silent && username.length() > 0) {
			// check username
			int tip = AppUtils.validateAccount(username, null, false);
			// A nonzero result is used as a string resource id for the message, and zero means the
			// name passed the check.
			if (tip != 0) {
				activity.showErrorDialog(activity.getString(tip), false);
			}
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	public void onTextChanged(CharSequence s, int start, int before, int count) {}

}
