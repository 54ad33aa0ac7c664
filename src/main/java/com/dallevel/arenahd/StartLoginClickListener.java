/*
 * Login button: checks that name and password are not empty after trimming, showing one error at a
 * time. Otherwise it locks the form and starts a login with the typed values.
 */
package com.dallevel.arenahd;

import android.view.View;

class StartLoginClickListener implements View.OnClickListener {

    final StartActivity activity;

    StartLoginClickListener(StartActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        String name = activity.formViews.nameInput.getText().toString()
                .trim(), psw = activity.formViews.passwordInput.getText()
                .toString().trim();
        // The name is checked first; a missing password is reported only once a name is present.
        if (name.length() < 1) {
            activity.formViews.nameErrorIcon.setVisibility(View.VISIBLE);
            activity.formViews.nameError.setVisibility(View.VISIBLE);
            activity.formViews.nameError.setText(activity
                    .getString(R.string.txt_error_name_empty));
        } else if (psw.length() < 1) {
            activity.formViews.passwordErrorIcon.setVisibility(View.VISIBLE);
            activity.formViews.passwordError.setVisibility(View.VISIBLE);
            activity.formViews.passwordError.setText(activity
                    .getString(R.string.txt_error_psw_empty));
        } else {
            // The form is locked before login starts, and true is passed as the third argument.
            activity.formViews.disableForm();
            activity
                    .login(name, psw, true);
        }
    }

}
