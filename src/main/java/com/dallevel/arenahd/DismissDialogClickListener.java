/*
 * Click handler that dismisses the dialog passed to its constructor, whichever view it is attached
 * to.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	
	final GameLuncherActivity activity;
	
	DismissDialogClickListener(GameLuncherActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	private final Dialog dialog;
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
