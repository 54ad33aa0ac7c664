/*
 * Switches the account dialog from the entry form to the saved-account list and changes the title.
 * The secondary and tertiary buttons show only while fewer than five account names are stored.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.request.AccountManager;

class ResetFormClickListener implements View.OnClickListener {
	
	final GameLuncherActivity activity;
	
	ResetFormClickListener(GameLuncherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.accountDialog.contentView.setVisibility(View.GONE);
		activity.accountDialog.accountList.setVisibility(View.VISIBLE);
		activity.accountDialog.primaryButton.setVisibility(View.INVISIBLE);
		activity.accountDialog.panelView.setVisibility(View.GONE);
		activity.accountDialog.titleText.setText(activity
				.getString(R.string.txt_msg_title_avatar_fight_account));
		// Five stored names give size 5, which is greater than 4, so both buttons are hidden; four
		// names keep them visible.
		if (AccountManager.getNameList(activity).size() > 4) {
			// 最多账户帮的最多账户数为5个
			activity.accountDialog.secondaryButton.setVisibility(View.INVISIBLE);
			activity.accountDialog.tertiaryButton.setVisibility(View.INVISIBLE);
		} else {
			activity.accountDialog.secondaryButton.setVisibility(View.VISIBLE);
			activity.accountDialog.tertiaryButton.setVisibility(View.VISIBLE);
		}
	}
	
}
