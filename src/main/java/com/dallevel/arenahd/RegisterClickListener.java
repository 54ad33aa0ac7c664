/*
 * Submits either a new registration or a password change from three text fields. onClick checks
 * format first, then password rules, then that password and confirmation match, and shows the
 * message for the first failure; only when all pass does it show a submitting message and call the
 * game service.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.EditText;

import com.dallevel.arenahd.request.AppUtils;

import java.security.NoSuchAlgorithmException;

class RegisterClickListener implements View.OnClickListener {
    final BaseActivity activity;
    private final EditText nameField, passwordField, confirmField;
    private final boolean changeMode;
    RegisterClickListener(BaseActivity activityParam, EditText nameFieldParam, EditText passwordFieldParam, EditText confirmFieldParam, boolean changeModeParam) {
        activity = activityParam;
        nameField = nameFieldParam;
        passwordField = passwordFieldParam;
        confirmField = confirmFieldParam;
        changeMode = changeModeParam;
    }
    public void onClick(View v) {
        String name = nameField.getText().toString().trim();
        String password = passwordField.getText().toString(), confirm = confirmField.getText().toString();
        int formatError;
        // In change mode only the password format is checked; otherwise name and password are
        // checked together, with true as the third argument.
        if (changeMode){
            formatError = AppUtils.validatePasswordFormat(password);
        }else{
            formatError = AppUtils.validateAccount(name, password, true);
        }
        name = nameField.getText().toString().trim();
        int error;
        // A nonzero format error short-circuits the validatePassword call. Its first argument is
        // the player's trimmed getKey2() in change mode and the typed name otherwise. The name is
        // trimmed but password and confirm are compared as typed, so a trailing space in only one
        // of them makes them mismatch.
        if ((error = formatError != 0 ? formatError : AppUtils.validatePassword(changeMode ? activity.gameService.getPlayer().getKey2().trim() : name, password)) != 0) {
            activity.showErrorDialog(activity.getString(error), false);
        }else if(!password.equals(confirm)){
            activity.showErrorDialog(activity.getString(R.string.txt_error_incompatible_psw), false);
        }else {
            activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
            try {
                if (changeMode) {
                    // Each pending flag is raised before its service call: exitPending for a
                    // password change, confirmPending for a registration.
                    activity.exitPending = true;

                    activity.gameService.changePassword(name, password);
                } else {
                    activity.confirmPending = true;
                    activity.gameService.register(name, password);
                }
            } catch (NoSuchAlgorithmException e) {
                // A NoSuchAlgorithmException from either service call is printed and reported with
                // the critical error message and true as the second argument, after the submitting
                // message has already been shown.
                e.printStackTrace();
                activity.showErrorDialog(activity.getString(R.string.txt_error_critical), true);
            }
        }
    }
}
