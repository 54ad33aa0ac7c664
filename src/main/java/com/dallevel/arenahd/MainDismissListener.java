package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

/**
 * A click on any view dismisses the stored dialog. No other state is touched.
 */
class MainDismissListener implements View.OnClickListener{

   final MainActivity activity;
   private final Dialog dialog;
   
   MainDismissListener(MainActivity activity, Dialog dialog){
      this.activity = activity;
      this.dialog = dialog;
   }
   
   @Override
   public void onClick(View v) {
      dialog.dismiss();
   }
}
