/*
 * Handles a click on a challenge in the kingdom screen. It closes the activity's match dialog,
 * then passes to fightOrLoad the match time, the names of the left and right sides, the right
 * side's getKey3 value and the constant 2.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.Match;

class KingdomChallengeClickListener implements View.OnClickListener{

   final KingdomActivity activity;
   private final Match challenge;
   
   KingdomChallengeClickListener(KingdomActivity activity, Match challenge){
      this.activity = activity;
      this.challenge = challenge;
   }
   
   @Override
   public void onClick(View v) {
      activity.matchDialog.dismiss();
      activity.fightOrLoad(challenge.getTime(), challenge.getLeft().getName(), challenge.getRight().getName(), challenge.getRight().getKey3(), 2);
   }
}
