/*
 * Keeps the search button enabled only while the search input holds non-blank text. For example, "
 * " trims to length 0 and disables it.
 */
package com.dallevel.arenahd;

import com.dallevel.arenahd.ui.ActionCallback2;
import com.dallevel.arenahd.ui.SeparatedButton;

class SearchTextWatcher2 extends ActionCallback2 {
	final FriendsActivity activity;
	private final SeparatedButton button;

	SearchTextWatcher2(FriendsActivity activity, SeparatedButton button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void execute() {
		this.button.setEnabled(this.activity.searchInput.getText().toString()
				.trim().length() > 0);
	}
}
