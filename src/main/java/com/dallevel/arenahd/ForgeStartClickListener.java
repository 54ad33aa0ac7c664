/*
 * Starts forging: uses the forge item through gameService, starts the forge view, sets exitLocked,
 * and disables the close and upgrade controls. ForgeFinishListener later clears exitLocked and
 * re-enables the close button.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.View.OnClickListener;

class ForgeStartClickListener implements OnClickListener {
	final ForgeActivity activity;

	ForgeStartClickListener(ForgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.gameService.useItem(this.activity.forgeId);
		this.activity.getCloseButton().setEnabled(false);
		this.activity.forgeView.start();
		this.activity.exitLocked = true;
		this.activity.upgradeView.setEnabled(false);
	}
}
