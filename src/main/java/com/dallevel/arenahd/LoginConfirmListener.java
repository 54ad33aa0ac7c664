/*
 * Confirms the chosen character skin. It takes the skin at the activity's skinIndex, sets
 * skinSavePending, and asks the game service to save that skin's id. It then shows a submitting
 * message and closes the dialog.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

import com.dallevel.arenahd.model.CharacterSkin;

class LoginConfirmListener implements
		android.view.View.OnClickListener {
	final AccountActivity activity;
	private final Dialog dialog;

	LoginConfirmListener(AccountActivity accountactivity, Dialog dialog1) {
		activity = accountactivity;
		dialog = dialog1;
	}

	public void onClick(View view) {
		CharacterSkin characterskin = (CharacterSkin) activity.skinList
				.get(activity.skinIndex);
		activity.skinSavePending = true;
		activity.gameService.saveSkin(characterskin.getId());
		activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
		dialog.dismiss();
	}
}
