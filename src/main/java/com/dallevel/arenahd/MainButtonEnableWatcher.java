/*
 * Enables the given button only while the input holds at least one non-blank character.
 */
package com.dallevel.arenahd;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dallevel.arenahd.ui.SeparatedButton;

class MainButtonEnableWatcher implements TextWatcher {
   
   final MainActivity activity;
   private final EditText input;
   private final SeparatedButton button;
   
   MainButtonEnableWatcher(MainActivity activity, EditText input, SeparatedButton button){
      this.activity = activity;
      this.input = input;
      this.button = button;
   }
   
   @Override
   public void afterTextChanged(Editable s) {
      // The text is read from the field and trimmed, so input made only of spaces counts as empty.
      // For example, "  " trims to length 0 and disables the button.
      String guildName = input.getText().toString().trim();
      button.setEnabled(guildName.length() >=1);
   }
   
   /**
    * TextWatcher requires this callback and the next one, and both do nothing.
    */
   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }
   
   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
   }
}
