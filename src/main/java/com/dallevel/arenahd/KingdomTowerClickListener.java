/*
 * Handles a click on a tower slot. If the listener was built with locked false, it asks the tower
 * activity to show its kingdom dialog for that tower. A locked slot ignores the click, and the
 * flag is fixed at construction.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.Player3;

class KingdomTowerClickListener implements View.OnClickListener{

   final KingdomTowerActivity activity;
   private final Player3 tower;
   private final boolean locked;
   
   KingdomTowerClickListener(KingdomTowerActivity activity, boolean locked, Player3 tower){
      this.activity = activity;
      this.locked = locked;
      this.tower = tower;
   }
   
   @Override
   public void onClick(View v) {
      if (!locked){//unlocked
         activity.showKingdomDialog(tower);
      }
   }
}
