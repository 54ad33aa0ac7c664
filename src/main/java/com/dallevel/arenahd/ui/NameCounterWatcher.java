/*
 * Text watcher that, after each edit, rewrites the counter view as the input's current length over
 * a fixed 500, for example "12/500"; the before and on-change hooks do nothing.
 */
package com.dallevel.arenahd.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

class NameCounterWatcher implements TextWatcher {
    final GuildDialogs owner;
    private final TextView counterView;
    private final EditText nameInput;

    NameCounterWatcher(GuildDialogs master, EditText editText, TextView tv) {
        this.owner = master;
        this.nameInput = editText;
        this.counterView = tv;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length comes from the EditText rather than the Editable argument, and 500 is only
        // displayed, not enforced here.
        this.counterView.setText(new StringBuilder(String.valueOf(this.nameInput.getText().length())).append("/").append(500).toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
