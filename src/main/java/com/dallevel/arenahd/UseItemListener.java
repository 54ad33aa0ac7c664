package com.dallevel.arenahd;

import android.view.View;

/**
 * Listener to use the consumable item
 *
 */
class UseItemListener implements View.OnClickListener
{
   //Reference to the activity
   final BackpackActivity activity;
   
   //The item be used
   private final int itemId;
   
   /**
    * Constructor
    * @param member - reference to the activity
    * @param id - the item id
    */
   UseItemListener(BackpackActivity member, int id)
   {
      activity = member;
      itemId = id;
   }

   /* (non-Javadoc)
    * @see android.view.View.OnClickListener#onClick(android.view.View)
    */
   @Override
   public void onClick(View view)
   {
      // Any open equip upgrade dialog is closed before the loading message and the request.
      if (activity.equipUpgradeDialog != null)
      {
         activity.equipUpgradeDialog.dismiss();
      }
      
      activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
      activity.gameService.takeOffGear(itemId);
   }

}
