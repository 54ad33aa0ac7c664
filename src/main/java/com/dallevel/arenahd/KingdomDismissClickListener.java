/*
 * Dismisses the kingdom activity's match dialog. The dialog is read from the activity at click
 * time, not captured when the listener is built.
 */
package com.dallevel.arenahd;

import android.view.View;

class KingdomDismissClickListener implements View.OnClickListener {
   
   final KingdomActivity activity;
   
   KingdomDismissClickListener(KingdomActivity activity){
      this.activity = activity;
   }
   
   @Override
   public void onClick(View v) {
      activity.matchDialog.dismiss();
   }
}
