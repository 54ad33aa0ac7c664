/*
 * After each edit, afterTextChanged rewrites the counter from the whole current length, so the
 * count stays right after pastes and deletions; the 250 is only shown here, not enforced.
 */
package com.dallevel.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Shows a group description's length against its limit of 250, for example "37/250".
 */
class DescriptionLengthWatcher implements TextWatcher {
	final SocialFragment fragment;
	private final TextView counterView;

	DescriptionLengthWatcher(SocialFragment fragment, TextView counterView) {
		this.fragment = fragment;
		this.counterView = counterView;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// s.length() counts chars, so a character outside the Basic Multilingual Plane counts as
		// two.
		counterView.setText(new StringBuilder().append(s.length()).append("/").append(250));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
