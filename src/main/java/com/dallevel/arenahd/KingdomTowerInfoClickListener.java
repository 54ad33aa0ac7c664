/*
 * Closes the tower activity's open dialog, if there is one, then starts a challenge against the
 * tower using its key name and kill rank.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.Player3;

class KingdomTowerInfoClickListener implements View.OnClickListener{

   final KingdomTowerActivity activity;
   private final Player3 tower; 
   
   KingdomTowerInfoClickListener(KingdomTowerActivity activity, Player3 tower){
      this.activity = activity;
      this.tower = tower;
   }
   
   @Override
   public void onClick(View v) {

      // The check is needed because the dismiss listener sets this field to null whenever the
      // dialog closes.
      if (activity.dialog != null)
         activity.dialog.dismiss();
      
      activity.challenge(tower.getKeyName(), tower.getKillRank());
   }
}
