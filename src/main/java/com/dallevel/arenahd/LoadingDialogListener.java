package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

/**
 * Listener to confirm the item request
 *
 */
class LoadingDialogListener implements View.OnClickListener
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
   LoadingDialogListener(BackpackActivity member, Dialog d)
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
      // The dialog closes before the loading message. The request key is fixed, so every click
      // asks for the same item.
      dialog.dismiss();
      
      //Display the loading message box
      activity.showLoadingMessage(
                  activity.getString(R.string.txt_msg_loading));
      
      //Submit the item request
      activity.gameService.useItem("12:1000:0");
   }
}
