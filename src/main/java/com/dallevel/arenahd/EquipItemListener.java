package com.dallevel.arenahd;

import android.view.View;

/**
 * Listener to show the actions for the player's skin
 *
 */
class EquipItemListener implements View.OnClickListener
{
   //Reference to the activity
   final BackpackActivity activity;
   
   /**
    * Constructor
    * @param member - reference to the activity
    */
   EquipItemListener(BackpackActivity member)
   {
      activity = member;
   }

   /* (non-Javadoc)
    * @see android.view.View.OnClickListener#onClick(android.view.View)
    */
   @Override
   public void onClick(View view)
   {
      // A default skin gets no actions, so a click on it is ignored.
      if (!activity.gameService.getPlayer().getSkin().isStandard())
      {
         activity.bindItemActions(
               activity.gameService.getPlayer().getSkin(), false);
      }
   }

}
