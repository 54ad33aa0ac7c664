/*
 * Keeps a counter label showing the input's length out of a fixed 50, rewriting it at every stage
 * of an edit.
 */
package com.dallevel.arenahd;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

class CharCountWatcher implements TextWatcher {
    final AccountActivity activity;
    private final TextView counter;
    private final EditText input;
    CharCountWatcher(AccountActivity activityParam, TextView counterParam, EditText inputParam) {
        activity = activityParam;
        counter = counterParam;
        input = inputParam;
    }
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
        // Before the change s still holds the old text, so this shows the previous length, e.g.
        // 12/50 just before a thirteenth character lands.
        counter.setText("" + s.length() + "/" + 50);
    }

    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        counter.setText("" + s.length() + "/" + 50);
    }
    public void afterTextChanged(Editable s) {
        // Reads the length from the EditText itself rather than from s; after typing a thirteenth
        // character the label reads 13/50.
        int c = input.getText().length();
        counter.setText("" + c + "/" + 50);
    }
}
