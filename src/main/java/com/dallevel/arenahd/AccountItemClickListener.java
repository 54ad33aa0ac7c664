/*
 * Handles a tap in the account dialog's list. It closes the dialog, makes the account at the
 * tapped position the activity's current account, and shows that account's name in the activity's
 * name view.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class AccountItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final GameLuncherActivity activity;
	private final Dialog dialog;

	AccountItemClickListener(GameLuncherActivity gamelunchideactivity, Dialog dialog1) {
		activity = gamelunchideactivity;
		dialog = dialog1;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		dialog.dismiss();
		activity.currentAccount = activity.accountDialog.accountAdapter
				.getAccount(i);
		activity.currentNameView.setText(activity.currentAccount.getName());
	}
}
