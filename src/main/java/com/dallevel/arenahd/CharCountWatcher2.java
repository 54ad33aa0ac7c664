package com.dallevel.arenahd;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

// 字符数监听
class CharCountWatcher2 implements TextWatcher {// AddMessageDialog
    final AddMessageClickListener outter;
    private final TextView countView;
    private final EditText editText;

    CharCountWatcher2(AddMessageClickListener addMessageClickListener, TextView countView, EditText editText) {
        outter = addMessageClickListener;
        this.countView = countView;
        this.editText = editText;
    }

    /**
     * Reads the EditText itself rather than s; both hold the same content after the change.
     */
    @Override
    public void afterTextChanged(Editable s) {
        Editable editable = editText.getText();
        int len = editable.length();
        countView.setText(len + "/" + 200);
    }

    /**
     * @param s
     *            changed string before updating
     * @param start
     *            index
     * @param count
     *            length
     * @param after
     *            length
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // Shows the length before the edit. onTextChanged and afterTextChanged then overwrite it,
        // so the final text is the current length, counted in the same units as the 200
        // LengthFilter.
        int len = s.length();
        countView.setText(len + "/" + 200);
    }

    /**
     * @param s
     *            updated content
     * @param start
     *            index
     * @param before
     *            length
     * @param count
     *            length
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int len = s.length();
        countView.setText(len + "/" + 200);
    }
}
