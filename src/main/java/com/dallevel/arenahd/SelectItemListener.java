package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

import com.dallevel.arenahd.model.LevelStats;

/**
 * Listener to select the item
 *
 */
class SelectItemListener implements View.OnClickListener
{
   //Reference to the activity
   final BackpackActivity activity;
   
   //The dialog reference
   private final Dialog dialog;
   
   //The item be selected
   private final LevelStats item;
   
   /**
    * Constructor
    * @param member - reference to the activity
    * @param d - the dialog
    * @param i - the item being selected
    */
   SelectItemListener(BackpackActivity member, Dialog d, LevelStats i)
   {
      activity = member;
      dialog = d;
      item = i;
   }

   /* (non-Javadoc)
    * @see android.view.View.OnClickListener#onClick(android.view.View)
    */
   @Override
   public void onClick(View view)
   {
      // The item dialog is closed before the slot upgrade dialog opens for the chosen item.
      dialog.dismiss();
      
      //Show the upgrade dialog for the item
      activity.showSlotUpgradeDialog(item);
   }

}
