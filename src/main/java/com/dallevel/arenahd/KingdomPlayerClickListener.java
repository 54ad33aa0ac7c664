/*
 * Handles clicks on the two player views of a match. A view with id attacker stands for the left
 * side, and any other id for the right. It opens that player's avatar unless the player's getKey3
 * value equals the signed-in player's key name, so tapping yourself does nothing.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.Match;
import com.dallevel.arenahd.model.PlayerInfo;

class KingdomPlayerClickListener implements View.OnClickListener{

   final KingdomActivity activity;
   private final Match challenge;
   
   KingdomPlayerClickListener(KingdomActivity activity, Match challenge){
      this.activity = activity;
      this.challenge = challenge;
   }
   
   @Override
   public void onClick(View v) {
      PlayerInfo player = v.getId() == R.id.attacker ? challenge.getLeft() 
            : challenge.getRight();
      
      if (!player.getKey3().equals(activity.gameService.getPlayer().getKeyName())){
         activity.openAvatar(player.getKey3());
      }
   }
}
