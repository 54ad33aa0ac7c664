/*
 * Confirm handler for the settings dialog. It dismisses the dialog, shows a submitting message,
 * then sends the activity's unreadCount and unusedFlag, as 1 or 0, to gameService.saveSettings.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class SaveSettingsClickListener implements View.OnClickListener {
    final SettingsDialogClickListener outter;
	private final Dialog dialog;

	SaveSettingsClickListener(SettingsDialogClickListener settingsDialogClickListener, Dialog dialog) {
		outter = settingsDialogClickListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// 提交数据
		outter.activity.showLoadingMessage(outter.activity.getString(R.string.txt_msg_submitting));
		outter.activity.gameService.saveSettings(outter.activity.unreadCount, outter.activity.unusedFlag ? 1 : 0);
	}
};
