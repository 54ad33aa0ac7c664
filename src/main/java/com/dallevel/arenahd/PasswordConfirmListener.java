/*
 * Confirms a building sale by password: the click closes the dialog, MD5-hashes the typed text and
 * compares it with the value of the last stored login pair. On a match it shows the submitting
 * message and asks the game service to sell the building identified by requestId for the
 * activity's group; otherwise it shows an incorrect-password toast.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dallevel.arenahd.request.AccountManager;
import com.dallevel.arenahd.request.AppUtils;
import com.dallevel.arenahd.util.ViewHelper;

import java.security.NoSuchAlgorithmException;

class PasswordConfirmListener implements View.OnClickListener {
	final GroupMineActivity activity;
	private final Dialog dialog;
	private final EditText passwordField;
	private final int requestId;
	
	PasswordConfirmListener(GroupMineActivity activity,
			Dialog dialog, EditText pwdField, 
			int requestId) {
		this.activity = activity;
		this.dialog = dialog;
		this.passwordField = pwdField;
		this.requestId = requestId;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes before the check, so a wrong password ends the flow with only the
		// toast.
		dialog.dismiss();
		
		String input = passwordField.getText().toString();
		try {
			input = AppUtils.md5(input);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		if(input.equals(AccountManager.getLastLoginPair(activity).getValue())) {
			activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
			activity.gameService.sellBuilding(requestId, activity.groupId);
		} else {
			ViewHelper.showToast(activity, activity.getString(R.string.txt_error_psw_incorrect));
		}
	}

}
