package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

/**
 * Listener to confirm the rival level selection
 *
 */
class CostConfirmListener implements View.OnClickListener
{
   //Reference to the activity
   final ArenaActivity activity;
   
   //The dialog to be dismissed
   private final Dialog dialog;
   
   //The selected level offset
   private final int[] counter;
   
   /**
    * Constructor
    * @param member - reference to the activity
    * @param d - the dialog to be dismissed
    * @param c - the selected level offset
    */
   CostConfirmListener(ArenaActivity member, Dialog d, int[] c)
   {
      activity = member;
      dialog = d;
      counter = c;
   }

   /* (non-Javadoc)
    * @see android.view.View.OnClickListener#onClick(android.view.View)
    */
   @Override
   public void onClick(View view)
   {
      // The dialog closes whether or not the level limit changes.
      dialog.dismiss();
      
      // The new limit is player level minus the chosen offset. Level 30 with offset 2 gives 28.
      int x = activity.gameService.getPlayer().getQuality() - counter[0];
      
      // Only a changed limit sets the pending deduction and rebuilds the message bar.
      if (activity.levelLimit != x)
      {
         activity.levelLimit = x;
         activity.pendingEnergyDeduct = true;
         
         activity.initMessageBar(false);
      }
   }
}
