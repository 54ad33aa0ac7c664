/*
 * Click handler that cancels the login dialog, so any cancel listener set on it also runs.
 */
package com.dallevel.fragment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final LoginFragment owner;

	CancelClickListener(LoginFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.loginDialog.cancel();
	}
}
