/*
 * Asks for the password before selling a mine. The typed text is MD5-hashed through AppUtils and
 * compared with the value of the last saved login pair. Only on a match is a submitting message
 * shown and sellMine sent for the stored level index; otherwise a toast reports an incorrect
 * password.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import java.security.NoSuchAlgorithmException;

import com.dallevel.arenahd.request.AppUtils;
import com.dallevel.arenahd.util.ViewHelper;
import com.dallevel.arenahd.request.AccountManager;

class PasswordConfirmListener2 implements View.OnClickListener {
    
    final MineActivity activity;

    private final Dialog dialog;
    
    private final EditText passwordField;
    
    private final int levelIndex;
    
    PasswordConfirmListener2(MineActivity parent, Dialog d, EditText edit, int l) {
        activity = parent;
        dialog = d;
        passwordField = edit;
        levelIndex = l;
    }

    public void onClick(View v) {
        // The dialog closes before the check, so retrying after a wrong password needs the dialog
        // to be opened again.
        dialog.dismiss();
        String password = passwordField.getText().toString();
        try {
            password = AppUtils.md5(password);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (password.equals(AccountManager.getLastLoginPair(activity).getValue())) {
            activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
            activity.gameService.sellMine(levelIndex);
        } else {
            ViewHelper.showToast(activity, activity.getString(R.string.txt_error_psw_incorrect));
        }
    }
}
