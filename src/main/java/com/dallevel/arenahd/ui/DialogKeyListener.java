/*
 * Key listener that starts the dialog's closing animation when the back key is released.
 */
package com.dallevel.arenahd.ui;

import android.view.KeyEvent;
import android.view.View;

class DialogKeyListener implements View.OnKeyListener {
	final DialogManager manager;
	private final AnimatedDialogView dialog;

	DialogKeyListener(DialogManager manager, AnimatedDialogView dialog) {
		this.manager = manager;
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
		}
		// Returns false, so the event is not consumed and other handlers still receive it.
		return false;
	}

}
