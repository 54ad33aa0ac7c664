/*
 * Checks the password field after every edit and warns when its trimmed length is below six
 * characters.
 */
package com.dallevel.arenahd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PasswordTextWatcher2 implements TextWatcher {

    final StartActivity activity;

    PasswordTextWatcher2(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String psw = activity.formViews.passwordInput.getText().toString()
                .trim();
        // Example: "abc12" (5 characters) shows the warning; "abc123" hides it. Surrounding spaces
        // are trimmed first.
        if (psw.length() < 6) {
            activity.formViews.passwordErrorIcon.setVisibility(View.VISIBLE);
            // Sets the warning text only; passwordError keeps its current visibility.
            activity.formViews.passwordError.setText(activity
                    .getString(R.string.txt_error_psw_length_more_then_six));
        } else {
            activity.formViews.passwordErrorIcon.setVisibility(View.INVISIBLE);
            activity.formViews.passwordError.setVisibility(View.INVISIBLE);
        }
    }

}
