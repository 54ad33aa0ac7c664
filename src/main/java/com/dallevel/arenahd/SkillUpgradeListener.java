package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

import com.dallevel.arenahd.model.LevelStats;

/**
 * Listener to confirm the skill upgrade
 *
 */
class SkillUpgradeListener implements View.OnClickListener
{
   //Reference to the activity
   final BackpackActivity activity;
   
   //The skill model to manipulate
   private final LevelStats item;
   
   //The item counter
   private final int[] counter;
   
   //The dialog to dismiss once confirmed
   private final Dialog dialog;
   
   /**
    * Constructor
    * @param member - reference to the activity
    * @param i - the subject item model
    * @param c - the item counter
    * @param d - the dialog to dismiss once confirmed
    */
   SkillUpgradeListener(BackpackActivity member, LevelStats i, int[] c, Dialog d)
   {
      activity = member;
      
      item = i;
      counter = c;
      
      dialog = d;
   }

   /* (non-Javadoc)
    * @see android.view.View.OnClickListener#onClick(android.view.View)
    */
   @Override
   public void onClick(View view)
   {
      // A category outside 1 to 4 keeps slot 0.
      int slot = 0;
      
      //Get the skill slot number
      switch (item.getCategory())
      {
         case 1:
            slot = 19;
            break;
         case 2:
            slot = 21;
            break;
         case 3:
            slot = 20;
            break;
         case 4:
            slot = 22;
            break;
      }
      
      // The skill key is "9:slot:1", so category 1 checks "9:19:1". Both checks return with the
      // dialog still open, and the skill is checked before diamonds.
      if (activity.gameService.getItemCount("9:" + slot + ":" + 1) < 1)
      {
         //Check if the required skill is available
         activity.showErrorDialog(activity.getString(R.string.err_cannot_update_skill), false);
         return;
      }
      else
      if (activity.gameService.getPlayer().getDiamond() < counter[0])
      {
         //Check if the diamonds are sufficient
         activity.onTopup(false, false);
         return;
      }
      
      // The dialog is dismissed only after both checks pass.
      dialog.dismiss();
      
      // A score of 100 or more submits at once. Below that, the rate is shown for confirmation
      // first.
      if (item.getScoreWith(counter[0]) >= 100)
      {
         //Display the loading message
         activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
         
         //Submit the upgrade
         activity.gameService.upgradeItem(item.getType(), counter[0]);
      }
      else
      {
         //Display the confirmation dialog
         activity.showOptionalDialog(
                     activity.getString(R.string.txt_msg_tip_upgrade_pet, item.getScoreWith(counter[0])), 
                     true, 
                     new UpgradeConfirmListener(this, item, counter));
      }
   }

}
