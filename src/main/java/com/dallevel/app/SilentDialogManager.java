/*
 * Drops info dialogs and loading dialogs. Because showInfo and showFormattedMessage go through
 * showInfoDialog, they are silenced too, while confirm dialogs and tips still appear.
 */
package com.dallevel.app;

import android.content.Context;
import android.content.DialogInterface;

import java.util.UUID;

public class SilentDialogManager extends DefaultDialogManager {
	public SilentDialogManager(Context context) {
		super(context);
	}

	@Override
	public void showInfoDialog(String msg, DialogInterface.OnCancelListener l) {
	}

	@Override
	public void showLoading(String msg, UUID uuid) {
	}
}
