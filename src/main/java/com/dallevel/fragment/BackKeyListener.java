/*
 * Consumes the search key in the login dialog and forwards the back key to the owning activity
 * once credentials are stored.
 */
package com.dallevel.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dallevel.tools.AccountPrefs;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final LoginFragment owner;
	private final AccountPrefs mLocalDataHandler;

	BackKeyListener(LoginFragment owner, AccountPrefs localDataHandler) {
		this.owner = owner;
		mLocalDataHandler = localDataHandler;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			// Swallow the search key.
			handled = true;
			break;
		case KeyEvent.KEYCODE_BACK:
			// Without stored credentials this returns false, leaving back to the dialog's own
			// handling; down and up events are each forwarded.
			if (mLocalDataHandler.hasCredentials()) {
				owner.getActivity().dispatchKeyEvent(event);
				handled = true;
			}
			break;
		}
		return handled;
	}
}
