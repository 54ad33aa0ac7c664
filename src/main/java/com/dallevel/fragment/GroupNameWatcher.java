/*
 * After every edit, the OK view's enabled state is recomputed from the whole text, so the button
 * follows the current content; the other callbacks are empty.
 */
package com.dallevel.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Enables the create-group button only while the name holds more than blanks.
 */
class GroupNameWatcher implements TextWatcher {
	final RelationFragment fragment;
	private final View okView;

	GroupNameWatcher(RelationFragment fragment, View okView) {
		this.fragment = fragment;
		this.okView = okView;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// trim removes only surrounding blanks: "  " disables, " a b " enables.
		okView.setEnabled(s.toString().trim().length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
