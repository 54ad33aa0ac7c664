/*
 * Keeps a SeparatedButton enabled only while an EditText holds non-blank text, rechecking after
 * every edit.
 */
package com.dallevel.arenahd;

import android.text.Editable;
import android.widget.EditText;

import com.dallevel.arenahd.ui.SeparatedButton;

final class ButtonEnableTextWatcher
    implements android.text.TextWatcher
{

    ButtonEnableTextWatcher(ViewGroupActivity activity, EditText text, SeparatedButton button)
    {
        this.activity = activity;
        this.text = text;
        this.button = button;
    }

    public void afterTextChanged(Editable editable)
    {
        // Reads the watched EditText rather than the Editable argument and trims it, so input of
        // only spaces, e.g. "  ", counts as empty and disables the button.
        String s = text.getText().toString().trim();
        if(s.length() < 1)
            button.setEnabled(false);
        else
            button.setEnabled(true);
    }

    /**
     * Only afterTextChanged acts; this callback and onTextChanged are required by TextWatcher and
     * do nothing.
     */
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence sequence, int start, int before, int count)
    {
    }

    final ViewGroupActivity activity;
    private final EditText text;
    private final SeparatedButton button;
}
