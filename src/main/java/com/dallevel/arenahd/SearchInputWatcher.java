/*
 * A TextWatcher that recomputes the button's enabled state from the full text after every edit, so
 * typing, pasting and deleting all go through the same check; the other two callbacks do nothing.
 */
package com.dallevel.arenahd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Enables the search button only while the name to search holds more than blanks.
 */
class SearchInputWatcher implements TextWatcher {
	final NavigationActivity activity;
	private final View searchButton;

	SearchInputWatcher(NavigationActivity activity, View searchButton) {
		this.activity = activity;
		this.searchButton = searchButton;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// trim drops only leading and trailing whitespace, so "   " disables the button while " a
		// " enables it.
		searchButton.setEnabled(s.toString().trim().length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
