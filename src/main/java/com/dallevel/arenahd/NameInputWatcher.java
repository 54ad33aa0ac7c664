package com.dallevel.arenahd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class NameInputWatcher implements TextWatcher {

    final StartActivity activity;

    NameInputWatcher(StartActivity activity) {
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
     * Runs after NameTextWatcher2: once the name is edited, the error text from the last login
     * attempt is hidden; the icon keeps what NameTextWatcher2 decided.
     */
    @Override
    public void afterTextChanged(Editable s) {
        activity.formViews.nameError.setVisibility(View.INVISIBLE);
    }

}
