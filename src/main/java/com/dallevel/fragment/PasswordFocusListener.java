/*
 * Manages the prefilled password field: gaining focus clears a masked password marked by the
 * field's tag and drops the tag, and losing focus lets LoginFragment.autofillPassword decide
 * whether to restore it.
 */
package com.dallevel.fragment;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

class PasswordFocusListener implements OnFocusChangeListener {

	final LoginFragment loginFragment;
	private final EditText pwdView;
	private final EditText nameView;

	PasswordFocusListener(LoginFragment loginFragment, EditText pwdView, EditText nameView) {
		this.loginFragment = loginFragment;
		this.pwdView = pwdView;
		this.nameView = nameView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (pwdView.getTag() != null) {
				pwdView.setText("");
				pwdView.setTag(null);
			}
		} else {
			loginFragment.autofillPassword(nameView, pwdView);
		}
	}
}
