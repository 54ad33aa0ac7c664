/*
 * Runs after every edit of an account field. An empty trimmed value disables the button. Any other
 * value enables it and is checked with AppUtils.validateAccount.
 */
package com.dallevel.arenahd;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dallevel.arenahd.request.AppUtils;
import com.dallevel.arenahd.ui.SeparatedButton;

class MainInputValidationWatcher implements TextWatcher{
   
   final MainActivity activity;
   private final EditText input;
   private final SeparatedButton button;
   
   MainInputValidationWatcher(MainActivity activity, EditText input, SeparatedButton button){
      this.activity = activity;
      this.input = input;
      this.button = button;
   }
   
   @Override
   public void afterTextChanged(Editable s) {
      String code = this.input.getText().toString().trim();
      
      // Blank text, such as three spaces, trims to empty and only disables the button, with no
      // error shown.
      if (TextUtils.isEmpty(code)){
         button.setEnabled(false);
      } else {
         button.setEnabled(true);
         // A non-zero result is a string resource id. The button stays enabled even then, and
         // every edit that leaves the text invalid opens the error dialog again.
         int errorResId = AppUtils.validateAccount(code, null, false);
      
         if (errorResId != 0){
            activity.showErrorDialog(activity.getString(errorResId), false);
         }
      }
   }
   
   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }
   
   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
   }
}
