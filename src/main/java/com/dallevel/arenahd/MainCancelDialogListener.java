/*
 * Dismisses the dialog passed in at construction when the button is clicked. The activity plays no
 * part in the click.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class MainCancelDialogListener implements View.OnClickListener{

   final MainActivity activity;
   private final Dialog dialog;
   
   MainCancelDialogListener(MainActivity activity, Dialog dialog){
      this.activity = activity;
      this.dialog = dialog;
   }
   
   @Override
   public void onClick(View button) {
       dialog.dismiss();
   }
}
