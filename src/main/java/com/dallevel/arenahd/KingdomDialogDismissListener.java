/*
 * A click on any view dismisses the one dialog this listener was built with.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class KingdomDialogDismissListener implements View.OnClickListener {

   private final Dialog dialog;
   final KingdomActivity activity;
   
   KingdomDialogDismissListener(KingdomActivity activity, Dialog dialog){
      this.activity = activity;
      this.dialog = dialog;
   }
   
   @Override
   public void onClick(View v) {
      dialog.dismiss();
   }
}
