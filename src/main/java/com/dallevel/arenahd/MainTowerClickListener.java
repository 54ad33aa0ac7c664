/*
 * Passes the tower's profile name to the main activity's onNameChecked with true. This is the same
 * call that confirming the name dialog makes with typed text.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.Player3;

class MainTowerClickListener implements View.OnClickListener{

   final MainActivity activity;
   private final Player3 tower;
   
   MainTowerClickListener(MainActivity activity, Player3 tower){
      this.activity = activity;
      this.tower = tower;
   }
   
   @Override
   public void onClick(View v) {
      activity.onNameChecked(tower.getProfileName(), true);
   }
}
