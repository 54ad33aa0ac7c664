/*
 * Validates the account form's name field after every edit. A name that is empty once trimmed
 * shows the empty-name error and its icon; any other name hides them. Only afterTextChanged does
 * any work.
 */
package com.dallevel.arenahd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class NameTextWatcher implements TextWatcher {

	final GameLuncherActivity activity;

	NameTextWatcher(GameLuncherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable eb) {
		String name = activity.accountDialog.usernameInput.getText().toString()
				.trim();
		// Because of the trim, input made only of spaces, such as three blanks, counts as empty.
		if (name.length() < 1) {
			activity.accountDialog.nameErrorIcon.setVisibility(View.VISIBLE);
			activity.accountDialog.nameErrorText.setVisibility(View.VISIBLE);
			activity.accountDialog.nameErrorText.setText(activity
					.getString(R.string.txt_error_name_empty));
		} else {
			activity.accountDialog.nameErrorIcon
					.setVisibility(View.INVISIBLE);
			activity.accountDialog.nameErrorText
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
