/*
 * Opens account creation from the account dialog. If more than four names are stored, it shows an
 * error and leaves the dialog open; otherwise it dismisses the dialog and starts
 * CreateAvatarActivity for a result.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dallevel.arenahd.request.AccountManager;

class AddAccountClickListener2 implements View.OnClickListener {
	
	final GameLuncherActivity activity;
	
	AddAccountClickListener2(GameLuncherActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog; 
	}
	
	private final Dialog dialog;
	
	@Override
	public void onClick(View v) {
		// With five stored names, size() is 5, which is greater than 4, so a sixth account is
		// refused; four names still pass.
		if (AccountManager.getNameList(activity).size() > 4) {
			// 不能再添加账号
			activity.dialogHelper.showMessage(R.string.txt_error_bind_dallevel_max_cannot_sigup);
			return;
		}
		dialog.dismiss();
		Intent intent = new Intent(activity, CreateAvatarActivity.class);
		activity.startActivityForResult(intent, 0);
	}
	
}
