package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

/**
 * Listener to dismiss the dialog
 *
 */
class OkDialogListener implements View.OnClickListener
{
   //Reference to the activity
   final BackpackActivity activity;
   
   //The dialog reference
   private final Dialog dialog;
   
   /**
    * Constructor
    * @param member - reference to the activity
    * @param d - the dialog reference
    */
   OkDialogListener(BackpackActivity member, Dialog d)
   {
      activity = member;
      // The dialog must be non-null. A click only dismisses it.
      dialog = d;
   }

   /* (non-Javadoc)
    * @see android.view.View.OnClickListener#onClick(android.view.View)
    */
   @Override
   public void onClick(View view)
   {
      //Dismiss the dialog
      dialog.dismiss();
   }

}
