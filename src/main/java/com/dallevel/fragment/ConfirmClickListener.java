package com.dallevel.fragment;

import android.view.View;
import android.widget.EditText;

/**
 * Handles the confirm button of the login fragment's input dialog.
 */
class ConfirmClickListener implements View.OnClickListener {
	final LoginFragment owner;

	private final EditText nameInput;
	private final EditText valueInput;

	ConfirmClickListener(LoginFragment owner, EditText nameInput,
			EditText valueInput) {
		this.owner = owner;
		this.nameInput = nameInput;
		this.valueInput = valueInput;
	}

	@Override
	public void onClick(View v) {
		// The stored password is filled back in before the blank check when the name is unchanged and
		// the password left empty.
		owner.autofillPassword(nameInput, valueInput);
		String name = nameInput.getText().toString().trim(), value = valueInput
				.getText().toString().trim();
		// A blank name or value returns early and leaves the dialog open.
		if (name.length() == 0 || value.length() == 0) {
			return;
		}
		// A tag on the value field selects the group path, which sends only the name.
		if (valueInput.getTag() == null) {
			owner.getDataManager().sendEncodedText(name, value);
		} else {
			owner.getDataManager().sendGroupText(name);
		}
		owner.loginDialog.dismiss();
	}
}
