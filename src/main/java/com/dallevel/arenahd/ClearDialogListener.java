package com.dallevel.arenahd;

import android.content.DialogInterface;

/**
 * Clear the reference to the dialog after it is dismissed
 *
 */
class ClearDialogListener implements DialogInterface.OnDismissListener
{
   //Reference to the activity
   final BackpackActivity activity;
   
   /**
    * Constructor
    * 
    * @param member - reference to the activity
    */
   ClearDialogListener(BackpackActivity member)
   {
      activity = member;
   }

   /* (non-Javadoc)
    * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
    */
   @Override
   public void onDismiss(DialogInterface dialog)
   {
      // After dismissal the field is null, which marks that no slot upgrade dialog is open.
      activity.slotUpgradeDialog = null;
   }

}
