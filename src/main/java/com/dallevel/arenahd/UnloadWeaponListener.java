package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.ArenaMonster;

/**
 * Listener to unload the weapon
 *
 */
class UnloadWeaponListener implements View.OnClickListener
{
   //Reference to the activity
   final BackpackActivity activity;
   
   //The item be removed
   private final ArenaMonster item;
   
   /**
    * Constructor
    * @param member - reference to the activity
    * @param i - the item be removed
    */
   UnloadWeaponListener(BackpackActivity member, ArenaMonster i)
   {
      activity = member;
      item = i;
   }

   /* (non-Javadoc)
    * @see android.view.View.OnClickListener#onClick(android.view.View)
    */
   @Override
   public void onClick(View view)
   {
      // Any open equip upgrade dialog is closed before the loading message and the unload request.
      if (activity.equipUpgradeDialog != null)
         {
            activity.equipUpgradeDialog.dismiss();
         }
         
         activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
         // The item is unloaded by its id.
         activity.gameService.unloadWeapon(item.getId());
   }

}
