package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

/**
 * When clicked, the button closes the dialog this listener holds. Nothing else happens on the
 * click.
 */
class MainCloseDialogListener implements View.OnClickListener{

   final MainActivity activity;
   private final Dialog dialog;
   
   MainCloseDialogListener(MainActivity activity, Dialog dialog){
      this.activity = activity;
      this.dialog = dialog;
   }
   
   @Override
   public void onClick(View button) {
       dialog.dismiss();
   }
}
