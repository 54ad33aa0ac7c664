package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

/**
 * Listener to confirm closing the dialog
 *
 */
class ConfirmCloseListener implements View.OnClickListener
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
   ConfirmCloseListener(BackpackActivity member, Dialog d)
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
      // The dialog must be non-null. A click only dismisses it.
      dialog.dismiss();
   }

}
