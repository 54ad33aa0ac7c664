/*
 * createDialog installs this key listener on each dialog it builds; only that one key code is
 * swallowed, and all other keys, back included, reach the dialog.
 */
package com.dallevel.app;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
	final DialogManager manager;

	DialogKeyListener(DialogManager manager) {
		this.manager = manager;
	}

	// consumes the search key (keycode 84)
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == 84;
	}
}
