/*
 * Keeps the compose form's counter reading length/200; for example, 37 typed characters show
 * 37/200.
 */
package com.dallevel.arenahd.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

class MsgCountWatcher implements TextWatcher {
  final AddMsgListener owner;
  private final TextView addmsgCount;
  private final EditText addmsgContent;
  
  MsgCountWatcher(AddMsgListener owner, TextView count, EditText content) {
    this.owner = owner;
    addmsgCount = count;
    addmsgContent = content;
  }
  
  @Override
  public void afterTextChanged(Editable s) {
    // Reads the length from the bound EditText rather than from s.
    int clen = addmsgContent.getText().length();
    addmsgCount.setText(new StringBuilder().append(clen).append("/")
        .append(200)
        .toString());
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    final int clen = s.length();
    addmsgCount.setText(new StringBuilder().append(clen).append("/")
        .append(200)
        .toString());
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    int clen = s.length();
    addmsgCount.setText(new StringBuilder().append(clen).append("/")
        .append(200)
        .toString());
  }
}
