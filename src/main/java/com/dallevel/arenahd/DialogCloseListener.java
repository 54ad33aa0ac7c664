package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

/**
 * Listener to dismiss the dialog
 *
 */
class DialogCloseListener implements View.OnClickListener
{
   //Reference to the activity
   final ArenaActivity activity;
   
   //The dialog to be dismissed
   private final Dialog dialog;
   
   /**
    * Constructor
    * @param member - reference to the activity
    * @param d - the dialog to dismiss
    */
   DialogCloseListener(ArenaActivity member, Dialog d)
   {
      activity = member;
      dialog = d;
   }

   /* (non-Javadoc)
    * @see android.view.View.OnClickListener#onClick(android.view.View)
    */
   @Override
   public void onClick(View view)
   {
      // A null dialog is tolerated, and the click then does nothing.
      if (dialog != null) dialog.dismiss();
   }

}
