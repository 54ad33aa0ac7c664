/*
 * Handles a click on a quest's action by its category. Most categories open a screen through
 * openTargetActivity. Categories 4, 8 and 101 act in place instead.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.model.Quest;

class MainMenuActionClickListener implements View.OnClickListener{
   
   final MainActivity activity;
   private final Quest menuItem;
   
   MainMenuActionClickListener(MainActivity activity, Quest menuItem){
      this.activity = activity;
      this.menuItem = menuItem;
   }
   
   @Override
   public void onClick(View v) {
      // Stays null for category 4 and for any category not listed, so those clicks open no screen.
      Class longestActivity = null;
      
      // For example, categories 6 and 9 both lead to BackpackActivity, and 10 leads to
      // AccountActivity.
      switch (menuItem.getCategory()){
         case 1:
            longestActivity = ArenaActivity.class;
            break;
         case 2:
            longestActivity = ContestActivity.class;
            break;
         case 3:
            longestActivity = ShopActivity.class;
            break;
         case 4:
            // Category 4 sends its request only when the player has energy; otherwise the click
            // shows the no-energy error.
            if (activity.checkEnergy()){
               activity.showLoadingAndRequest(menuItem.getParam());
            }
            break;
         case 5: 
            longestActivity = SkillActivity.class;
            break;
         case 10:
            longestActivity = AccountActivity.class; 
            break;
         case 7:
            longestActivity = PetActivity.class;
            break;
         case 6:
         case 9:
            longestActivity = BackpackActivity.class;
            break;
         case 8:
            // Category 8 starts editing with no view and returns before the screen check.
            activity.edit(null);
            return;
         case 11:
            longestActivity = FriendsActivity.class;
            break;
         case 12:
            longestActivity = RegionActivity.class;
            break;
         case 101:
            // Category 101 shows the loading message, then requests the lottery with the quest's
            // progress and the DataCache lottery found by the quest's total.
            activity.showLoadingMessage(activity.getString(R.string.txt_msg_loading));
            ServerRequests.getInstance().requestLottery(menuItem.getProgress(), DataCache.getInstance().getLottery(menuItem.getTotal()));
            return;
      }
      
      // The quest itself is passed along with the target class.
      if (longestActivity != null){
         activity.openTargetActivity(menuItem, longestActivity);
      }
   }
}
