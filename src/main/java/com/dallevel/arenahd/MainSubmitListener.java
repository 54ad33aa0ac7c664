/*
 * Submit handler for the name dialog. It validates the trimmed input with
 * AppUtils.validateAccount. On failure it shows the error and keeps the dialog open.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dallevel.arenahd.request.AppUtils;

class MainSubmitListener implements View.OnClickListener{

   final MainActivity activity;
   private final EditText input;
   private final Dialog dialog;
   
   MainSubmitListener(MainActivity activity, EditText input, Dialog dialog){
      this.activity = activity;
      this.input = input;
      this.dialog = dialog;
   }
   
   @Override
   public void onClick(View view) {
      int errorResId = AppUtils.validateAccount(this.input.getText().toString().trim(), null, false);
      
      if (errorResId != 0){
         activity.showErrorDialog(activity.getString(errorResId), false);
      } else {
         // On success it shows the submitting message, sets guildActionPending to 1 before sending
         // the trimmed name, then closes the dialog.
         activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
         activity.guildActionPending = 1;
         activity.gameService.submitName(input.getText().toString().trim());
         dialog.dismiss();
      }
   }
}
