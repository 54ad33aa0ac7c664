package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.ui.ActionCallback;

/**
 * A task to enable a view if the search input is not empty
 *
 */
class TextEnableTask extends ActionCallback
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
   TextEnableTask(ArenaActivity member, View v)
   {
      activity = member;
      view = v;
   }

   /* (non-Javadoc)
    * @see com.dallevel.arenahd.ui.ActionCallback#onAction()
    */
   @Override
   public void onAction()
   {
      // Whitespace-only input counts as empty, so "   " keeps the view disabled.
      view.setEnabled(activity.searchInput.getText().toString().trim().length() > 0);
   }

}
