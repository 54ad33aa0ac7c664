/*
 * Callback for the Facebook login started in LoginFragment; when the session check passes, it
 * requests account info using a session value.
 */
package com.dallevel.fragment;

import com.facebook.bs;

class FacebookLoginCallback implements com.facebook.bn {

	final LoginFragment loginFragment;

	FacebookLoginCallback(LoginFragment loginFragment) {
		this.loginFragment = loginFragment;
	}

	@Override
	public void a(com.facebook.ba session, bs user, Exception e) {
		if (session.a()) {
			loginFragment.getDataManager().getAccountInfo(session.d());
		}
	}
}
