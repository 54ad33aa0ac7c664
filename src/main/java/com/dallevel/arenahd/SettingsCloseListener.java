/*
 * Cancel handler for the settings dialog. After dismissing, it discards toggled values by
 * reloading unreadCount from the wall's getMaxPeriod and unusedFlag from the player's isMann. When
 * getMyWall returns null, the toggled values stay.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class SettingsCloseListener implements View.OnClickListener {
    final SettingsDialogClickListener outter;
	private final Dialog dialog;

	SettingsCloseListener(SettingsDialogClickListener settingsDialogClickListener, Dialog dialog) {
        outter = settingsDialogClickListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if(outter.activity.gameService.getMyWall() != null) {
			outter.activity.unreadCount = outter.activity.gameService.getMyWall().getMaxPeriod();
			outter.activity.unusedFlag = outter.activity.gameService.getPlayer().isMann();
		}
	}
};
