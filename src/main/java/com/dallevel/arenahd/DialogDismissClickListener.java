/*
 * Click handler for the explore map screen that dismisses the dialog given at construction. Any
 * dismiss listener set on that dialog then runs.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements android.view.View.OnClickListener {
	final ExploreMapActivity activity;
	private final Dialog dialog;

	DialogDismissClickListener(ExploreMapActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
