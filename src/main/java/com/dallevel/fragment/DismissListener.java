/*
 * Clears the fragment's matchDialog reference on dismissal, so ExitClickListener skips dismissing
 * a dialog already gone.
 */
package com.dallevel.fragment;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
	final LoginFragment owner;

	DismissListener(LoginFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.matchDialog = null;
	}
}
