package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.Quest;

class MainChallengeClickListener implements View.OnClickListener{

   final MainActivity activity;
   private final Quest menuItem;
   
   MainChallengeClickListener(MainActivity activity, Quest menuItem){
      this.activity = activity;
      this.menuItem = menuItem;
   }
   
   @Override
   public void onClick(View v) {
      // The guide tip is hidden before the task dialog opens for the same quest.
      activity.hideGuideTip();
      activity.buildDailyRewardView(menuItem);
   }
}
