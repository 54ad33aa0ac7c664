package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.LevelStats;

/**
 * Confirmation listener for an upgrade below full success rate
 *
 */
class UpgradeConfirmListener implements View.OnClickListener
{
   //Reference to the upgrade listener
   final SkillUpgradeListener listener;
   
   //The skill model to manipulate
   private final LevelStats item;
   
   //The item counter
   private final int[] counter;
   
   /**
    * Constructor
    * @param member - reference to the upgrade listener
    * @param i - the subject item model
    * @param c - the item counter
    */
   UpgradeConfirmListener(SkillUpgradeListener member, LevelStats i, int[] c)
   {
      // The skill and diamond checks are not repeated here.
      listener = member;
      
      item = i;
      // counter[0] is read at click time, not when this listener is built.
      counter = c;
   }

   /* (non-Javadoc)
    * @see android.view.View.OnClickListener#onClick(android.view.View)
    */
   @Override
   public void onClick(View view)
   {
      //Display the loading message
      listener.activity.showLoadingMessage(listener.activity.getString(R.string.txt_msg_submitting));
      
      //Submit the upgrade
      listener.activity.gameService.upgradeItem(item.getType(), counter[0]);
   }

}
