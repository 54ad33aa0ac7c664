package com.dallevel.arenahd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PasswordInputWatcher implements TextWatcher {

    final StartActivity activity;

    PasswordInputWatcher(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after PasswordTextWatcher2: once the password is edited, the error text from the last
     * login attempt is hidden; the icon keeps what PasswordTextWatcher2 decided.
     */
    @Override
    public void afterTextChanged(Editable s) {
        activity.formViews.passwordError.setVisibility(View.INVISIBLE);
    }

}
