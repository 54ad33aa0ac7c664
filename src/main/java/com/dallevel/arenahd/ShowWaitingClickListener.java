/*
 * Shows the register layout and hides the button layout and the second close button. It then
 * dismisses confirmDialog, which must be non-null when this click happens.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.View.OnClickListener;

class ShowWaitingClickListener implements OnClickListener {
	final EnterGameActivity activity;

	ShowWaitingClickListener(EnterGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.registerLayout.setVisibility(View.VISIBLE);
		this.activity.btnLayout.setVisibility(View.GONE);
		this.activity.closeButton2.setVisibility(View.GONE);
		this.activity.confirmDialog.dismiss();
	}
}
