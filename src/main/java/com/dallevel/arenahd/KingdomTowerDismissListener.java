/*
 * Sets the tower activity's dialog field to null once its dialog is dismissed. Code that checks
 * the field then sees no open dialog.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class KingdomTowerDismissListener implements DialogInterface.OnDismissListener{

   final KingdomTowerActivity activity;
   
   KingdomTowerDismissListener(KingdomTowerActivity activity){
      this.activity = activity;
   }
   
   @Override
   public void onDismiss(DialogInterface dialog) {
      activity.dialog = null;
   }
}
