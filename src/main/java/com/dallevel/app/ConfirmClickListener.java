/*
 * One handler serves both the yes and the no button of a confirm dialog and tells them apart by
 * view id.
 */
package com.dallevel.app;

import android.app.Dialog;
import android.view.View;

import com.dallevel.resource.IdRes;

class ConfirmClickListener implements View.OnClickListener {
	private final View.OnClickListener listener;
	private final Dialog dialog;
	final DialogManager manager;

	ConfirmClickListener(DialogManager manager, View.OnClickListener listener, Dialog dialog) {
		this.manager = manager;
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		int i = view.getId();

		// Yes runs the confirm callback with a null view and then dismisses, which does not fire
		// the cancel listener; no cancels, which does.
		if (i == IdRes.yes) {
			if (this.listener != null) {
				this.listener.onClick(null);
			}

			this.dialog.dismiss();
		} else if (i == IdRes.no) {
			this.dialog.cancel();
		}
	}
}
