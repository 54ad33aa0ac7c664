/*
 * Key listener for GameEventChromeClient's confirm dialog. It returns true for every key,
 * consuming them all, so no key closes the dialog.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;
import android.view.KeyEvent;

class JsConfirmKeyListener implements DialogInterface.OnKeyListener {

	final GameEventChromeClient chromeClient;

	JsConfirmKeyListener(GameEventChromeClient gameeventchromeclient) {
		chromeClient = gameeventchromeclient;
	}

	public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
		return true;
	}
}
