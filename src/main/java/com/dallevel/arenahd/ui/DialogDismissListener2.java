/*
 * Dismiss listener that removes the finished animated dialog view from the activity's window
 * manager, undoing the addView done when it was shown.
 */
package com.dallevel.arenahd.ui;

import android.widget.PopupWindow;

class DialogDismissListener2 implements PopupWindow.OnDismissListener {
	final DialogManager manager;
	private final AnimatedDialogView dialog;

	DialogDismissListener2(DialogManager manager, AnimatedDialogView dialog) {
		this.manager = manager;
		this.dialog = dialog;
	}

	@Override
	public void onDismiss() {
		manager.activity.getWindowManager().removeView(dialog);
	}

}
