/*
 * Switches the shared account dialog from its account list to its add-account form. It flips the
 * visibility of the dialog's layouts and buttons and changes the title, and keeps no state of its
 * own.
 */
package com.dallevel.arenahd;

import android.view.View;

class AddAccountClickListener implements
		android.view.View.OnClickListener {

	final GameLuncherActivity activity;

	AddAccountClickListener(GameLuncherActivity gamelunchideactivity) {
		activity = gamelunchideactivity;
	}

	public void onClick(View view) {
		activity.accountDialog.addAccountLayout.setVisibility(View.VISIBLE);
		activity.accountDialog.accountListLayout.setVisibility(View.GONE);
		// INVISIBLE rather than GONE hides the login and cancel buttons but keeps their space in
		// the layout.
		activity.accountDialog.loginButton.setVisibility(View.INVISIBLE);
		activity.accountDialog.cancelButton.setVisibility(View.INVISIBLE);
		activity.accountDialog.confirmLayout.setVisibility(View.VISIBLE);
		activity.accountDialog.backButton.setVisibility(View.VISIBLE);
		activity.accountDialog.titleText.setText(activity.getString(
				R.string.txt_msg_title_add_account));
	}
}
