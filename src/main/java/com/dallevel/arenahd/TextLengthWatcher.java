/*
 * Keeps a counter view showing the input's current length out of 200, updated at each stage of an
 * edit.
 */
package com.dallevel.arenahd;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

class TextLengthWatcher implements TextWatcher {
    final NavigationActivity activity;
    private final TextView counterView;
    private final EditText inputText;

    TextLengthWatcher(NavigationActivity activity, TextView tv, EditText et) {
        this.activity = activity;
        counterView = tv;
        inputText = et;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the EditText itself, while the other two callbacks use the passed CharSequence. In
        // beforeTextChanged that is the text before the edit, so typing one character after "hi"
        // shows 2/200 and then 3/200.
        int length = inputText.getText().length();
        counterView.setText(length + "/" + 200);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        int length = s.length();
        counterView.setText(length + "/" + 200);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = s.length();
        counterView.setText(length + "/" + 200);
    }
}
