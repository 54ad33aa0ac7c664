package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

/**
 * Listener to dismiss the dialog
 *
 */
class DismissDialogListener implements View.OnClickListener
{
   //Reference to the activity
   final BackpackActivity activity;
   
   //The dialog to be dismissed
   private final Dialog dialog;
   
   /**
    * Constructor
    * @param member - reference to the activity
    * @param d - the dialog to be dismissed
    */
   DismissDialogListener(BackpackActivity member, Dialog d)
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
      // The dialog must be non-null. There is no null check here.
      dialog.dismiss();
   }

}
