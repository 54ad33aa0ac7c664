/*
 * Handler passed to the application by LoginFragment.startLogin; after each dispatched message it
 * hides the loading view and shows the menu when resendLast returns null.
 */
package com.dallevel.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class LoginHandler extends Handler {

	final LoginFragment loginFragment;

	LoginHandler(LoginFragment loginFragment) {
		this.loginFragment = loginFragment;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		loginFragment.loadingView.setVisibility(View.GONE);
		if (loginFragment.getDataManager().resendLast() == null) {
			loginFragment.menuView.setVisibility(View.VISIBLE);
		}
	}
}
