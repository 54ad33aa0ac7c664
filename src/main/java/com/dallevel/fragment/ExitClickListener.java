/*
 * Exit button handler: dismisses any open match dialog, finishes the activity, then ends the whole
 * process with System.exit.
 */
package com.dallevel.fragment;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
	final LoginFragment owner;

	ExitClickListener(LoginFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.matchDialog != null) {
			owner.matchDialog.dismiss();
		}
		owner.getActivity().finish();
		System.exit(0);
	}
}
