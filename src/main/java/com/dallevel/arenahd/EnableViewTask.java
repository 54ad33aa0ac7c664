package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.ui.ActionCallback2;

/**
 * Task to enable a view
 *
 */
class EnableViewTask extends ActionCallback2
{
   //Reference to the activity
   final ArenaActivity activity;
   
   //The view to be enabled
   private final View view;
   
   /**
    * Constructor
    * @param member - reference to the activity
    * @param v - the view to be enabled
    */
   EnableViewTask(ArenaActivity member, View v)
   {
      activity = member;
      view = v;
   }

   /* (non-Javadoc)
    * @see com.dallevel.arenahd.ui.ActionCallback2#execute()
    */
   @Override
   public void execute()
   {
      // Enables the view whenever the callback runs, with no other check.
      view.setEnabled(true);
   }
}
