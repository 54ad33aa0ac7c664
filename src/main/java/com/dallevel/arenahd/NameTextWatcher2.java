/*
 * Checks the login name field after every edit and shows or hides its error icon and message.
 */
package com.dallevel.arenahd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class NameTextWatcher2 implements TextWatcher {

    final StartActivity activity;

    NameTextWatcher2(StartActivity activity) {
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
        // Reads the input field itself rather than the Editable argument, and trims it, so a name
        // of only spaces counts as empty.
        String name = activity.formViews.nameInput.getText().toString()
                .trim();
        // Example: "  " trims to length 0 and shows the error; "a" hides it.
        if (name.length() < 1) {
            activity.formViews.nameErrorIcon.setVisibility(View.VISIBLE);
            // Only the icon's visibility is set here; nameError keeps whatever visibility it
            // already has.
            activity.formViews.nameError.setText(activity
                    .getString(R.string.txt_error_name_empty));
        } else {
            activity.formViews.nameErrorIcon.setVisibility(View.INVISIBLE);
            activity.formViews.nameError.setVisibility(View.INVISIBLE);
        }
    }

}
