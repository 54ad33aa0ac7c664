package com.dallevel.arenahd;

import android.content.DialogInterface;

/**
 * Listener to clear the reference to the equip upgrade dialog
 *
 */
class ClearPendingListener implements DialogInterface.OnDismissListener
{
   //Reference to the activity
   final BackpackActivity activity;
   
   /**
    * Constructor
    * 
    * @param member - reference to the activity
    */
   ClearPendingListener(BackpackActivity member)
   {
      activity = member;
   }

   /* (non-Javadoc)
    * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
    */
   @Override
   public void onDismiss(DialogInterface dialog)
   {
      // The field is cleared so the null checks in UseItemListener and UnloadWeaponListener skip a
      // dismissed dialog.
      activity.equipUpgradeDialog = null;
   }

}
