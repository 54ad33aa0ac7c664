/*
 * On the league field screen, a click dismisses the dialog given at construction, whichever view
 * was clicked.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class LeagueFieldDismissListener implements View.OnClickListener{

   final LeagueFieldActivity activity;
   private final Dialog dialog;
   
   LeagueFieldDismissListener(LeagueFieldActivity activity, Dialog dialog){
      this.activity =activity;
      this.dialog = dialog;
   }
   
   @Override
   public void onClick(View v) {
      dialog.dismiss();
   }
}
