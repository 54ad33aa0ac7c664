package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

/**
 * Listener to close the dialog
 *
 */
class CancelDialogListener implements View.OnClickListener
{
   //Reference to the activity
   final BackpackActivity activity;
   
   //The dialog reference
   private final Dialog dialog;

   /**
    * Constructor
    * @param member - reference to the activity
    * @param d - the dialog
    */
   CancelDialogListener(BackpackActivity member, Dialog d)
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
      // Only dismisses the dialog. It must be non-null.
      dialog.dismiss();
   }
}
