/*
 * When the dialog it is attached to is cancelled, shows the login fragment's menu view again.
 */
package com.dallevel.fragment;

import android.content.DialogInterface;
import android.view.View;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final LoginFragment owner;

	DialogCancelListener(LoginFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.menuView.setVisibility(View.VISIBLE);
	}
}
