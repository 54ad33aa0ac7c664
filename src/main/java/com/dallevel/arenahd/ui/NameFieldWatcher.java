/*
 * After each edit, trims the input, enables the submit view only when the trimmed text is
 * non-empty, and for non-empty text runs AppUtils.validateAccount, showing the returned string
 * resource in an error dialog when it is non-zero.
 */
package com.dallevel.arenahd.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.dallevel.arenahd.request.AppUtils;

class NameFieldWatcher implements TextWatcher {
    final GuildDialogs owner;
    private final View submitButton;
    private final EditText nameInput;

    NameFieldWatcher(GuildDialogs master, EditText editText, View view) {
        this.owner = master;
        this.nameInput = editText;
        this.submitButton = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String fakeName = this.nameInput.getText().toString().trim();
        boolean isValid = false;
        // Whitespace-only input trims to empty, so for example "   " disables the button and skips
        // validation entirely.
        if (TextUtils.isEmpty(fakeName)) {
            this.submitButton.setEnabled(false);
        } else {
            isValid = true;
            this.submitButton.setEnabled(true);
        }
        if (isValid) {
            // A result of 0 means no error; any other value is used as a string resource id. The
            // button stays enabled even when validation reports an error.
            int msg = AppUtils.validateAccount(fakeName, null, false);
            if (msg != 0) {
                this.owner.aty.showErrorDialog(this.owner.aty.getString(msg), false);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
