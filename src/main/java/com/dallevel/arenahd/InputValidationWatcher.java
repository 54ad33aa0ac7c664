/*
 * Checks an account name after every edit and shows an error dialog as soon as the name fails
 * validation. Only afterTextChanged does work; the other two callbacks are empty, and a true
 * skipValidation flag turns the check off for the whole lifetime of the watcher.
 */
package com.dallevel.arenahd;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dallevel.arenahd.request.AppUtils;

class InputValidationWatcher implements TextWatcher {
    final BaseActivity activity;
    private final EditText input;
    private final boolean skipValidation;

    InputValidationWatcher(BaseActivity activityParam, EditText inputParam, boolean skipValidationParam) {
        activity = activityParam;
        input = inputParam;
        skipValidation = skipValidationParam;
    }

    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        // The name is trimmed, so text made only of spaces counts as empty and raises no error,
        // nor does clearing the field.
        String name = input.getText().toString().trim();
        int error;
        if (!skipValidation) {
            if (name.length() > 0) {
                // Validates the name with a null password and false as the third argument; a
                // nonzero result is used as the string resource id for the message.
                if ((error = AppUtils.validateAccount(name, null, false)) != 0) {
                    activity.showErrorDialog(activity.getString
                            (error), false);
                }

            }
        }
    }
}
