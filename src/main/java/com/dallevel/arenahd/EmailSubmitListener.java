/*
 * Validates an email and password entered in a dialog and, if both pass, asks the game service to
 * bind the email to the account. Checks run in a fixed order (empty email, email format, password
 * format), and only the first failure is shown, with the dialog left open.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dallevel.arenahd.request.AppUtils;

import java.security.NoSuchAlgorithmException;

class EmailSubmitListener implements View.OnClickListener {
    final AccountActivity activity;
    private final EditText emailField;
    private final EditText passwordField;
    private final Dialog dialog;

    EmailSubmitListener(AccountActivity activity, EditText et1, EditText et2, Dialog dialog) {
        this.activity = activity;
        emailField = et1;
        passwordField = et2;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Stored on the activity before any check, so a rejected entry still replaces the previous
        // pending text.
        activity.pendingText = emailField.getText().toString().trim();
        String password = passwordField.getText().toString();
        // A non-zero result is a string resource id for the error, shown as is in the third
        // branch.
        int err = AppUtils.validatePasswordFormat(password);
        if (activity.pendingText.isEmpty()) {
            activity.showErrorDialog(activity.getString(R.string.txt_error_empty_email), false);
        } else if (!activity.isValidEmail(activity.pendingText)) {
            activity.showErrorDialog(activity.getString(R.string.txt_error_email), false);
        } else if (err != 0) {
            activity.showErrorDialog(activity.getString(err), false);
        } else {
            try {
                // Set before the request so the activity can tell, when the reply arrives, that an
                // email save is pending.
                activity.mailSavePending = true;
                activity.gameService.bindEmail(password, activity.pendingText);
                activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
            } catch (NoSuchAlgorithmException e) {
                activity.showErrorDialog(activity.getString(R.string.txt_error_critical), true);
                e.printStackTrace();
            }
            // Reached after both a sent request and the critical error, so the dialog closes in
            // either case.
            dialog.dismiss();
        }
    }
}
