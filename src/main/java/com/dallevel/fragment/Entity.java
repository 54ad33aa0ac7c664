/*
 * After every edit, the counter is rebuilt from the current char count and the fixed 64, so it
 * tracks pastes and deletions too; nothing here stops input past 64.
 */
package com.dallevel.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Shows a saying's length against its limit of 64, for example "12/64".
 */
class Entity implements TextWatcher {
	final AccountFragment fragment;
	private final TextView counterView;

	Entity(AccountFragment fragment, TextView counterView) {
		this.fragment = fragment;
		this.counterView = counterView;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The count is s.length() in chars, so a surrogate pair adds two.
		counterView.setText(new StringBuilder().append(s.length()).append("/").append(64));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
