/*
 * Trims the input text and passes it to the activity's onNameChecked with true, then dismisses the
 * dialog. The callback therefore runs while the dialog is still showing.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class MainInputConfirmListener implements View.OnClickListener {

   final MainActivity activity;
   private final EditText input;
   private final Dialog dialog;
   
   MainInputConfirmListener(MainActivity activity, EditText input, Dialog dialog){
      this.activity = activity;
      this.input = input;
      this.dialog = dialog;
   }
   
   @Override
   public void onClick(View button) {
       String player = input.getText().toString().trim();
       activity.onNameChecked(player, true);
       dialog.dismiss();
   }
}
