/*
 * Retry button of the version-match dialog: dismisses that dialog if it exists and asks the
 * application to run version matching again.
 */
package com.dallevel.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.dallevel.app.BaseApplication;

class RetryClickListener implements OnClickListener {

	final LoginFragment loginFragment;

	RetryClickListener(LoginFragment loginFragment) {
		this.loginFragment = loginFragment;
	}

	@Override
	public void onClick(View v) {
		if (loginFragment.matchDialog != null) {
			loginFragment.matchDialog.dismiss();
		}
		((BaseApplication) loginFragment.getActivity().getApplication()).notifyMatchVersion();
	}
}
