package com.dallevel.arenahd;

import android.view.View;

class AddAccountClickListener implements
		android.view.View.OnClickListener {

	final GameLuncherActivity activity;

	AddAccountClickListener(GameLuncherActivity gamelunchideactivity) {
		activity = gamelunchideactivity;
	}

	/**
	 * Switches the account dialog to add-account mode. It shows the add form, confirm layout and
	 * back button. The account list becomes GONE, while login and cancel become INVISIBLE and keep
	 * their space.
	 */
	public void onClick(View view) {
		activity.accountDialog.addAccountLayout.setVisibility(0);
		activity.accountDialog.accountListLayout.setVisibility(8);
		activity.accountDialog.loginButton.setVisibility(4);
		activity.accountDialog.cancelButton.setVisibility(4);
		activity.accountDialog.confirmLayout.setVisibility(0);
		activity.accountDialog.backButton.setVisibility(0);
		activity.accountDialog.titleText.setText(activity.getString(
				R.string.txt_msg_title_add_account));
	}
}
