package com.dallevel.arenahd;

import android.content.DialogInterface;

/**
 * Reset the restarted flag after dismissing the dialog
 *
 */
class ArenaFlagResetListener implements DialogInterface.OnDismissListener
{
   //Reference to the activity
   final ArenaActivity activity;
   
   /**
    * Constructor
    * @param member - reference to the activity
    */
   ArenaFlagResetListener(ArenaActivity member)
   {
      // On dismiss only the restarted flag is reset. No refresh or auto-fight reset happens.
      activity = member;
   }

   /* (non-Javadoc)
    * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
    */
   @Override
   public void onDismiss(DialogInterface dialog)
   {
      //Reset the restarted flag
      activity.restarted = false;
   }
}
