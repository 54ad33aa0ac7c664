package com.dallevel.arenahd;

import android.content.DialogInterface;

/**
 * Reset the arena state after the result dialog is dismissed
 *
 */
class ArenaDismissListener implements DialogInterface.OnDismissListener
{
   //Reference to the activity
   final ArenaActivity activity;
   
   /**
    * Constructor
    * @param member - reference to the activity
    */
   ArenaDismissListener(ArenaActivity member)
   {
      activity = member;
   }

   /* (non-Javadoc)
    * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
    */
   @Override
   public void onDismiss(DialogInterface dialog)
   {
      // The dialog reference is cleared first, then the arena is refreshed by clicking the refresh
      // view.
      activity.resultDialog = null;
      
      activity.restarted = false;
      
      //Refresh the arena
      activity.findViewById(R.id.refresh).performClick();
      
      // autoFighting is cleared after the refresh click and before showNextDialog runs.
      activity.autoFighting = false;
      
      activity.showNextDialog();
   }

}
