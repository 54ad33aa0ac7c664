package com.dallevel.arenahd;

import android.view.View;

/**
 * Listener to replay the fight
 *
 */
class ResultClickListener implements View.OnClickListener
{
   //Reference to the adapter
   final ResultAdapter adapter;
   
   //The result being selected
   private final ArenaResult result;
   
   /**
    * Constructor
    * @param member - reference to the adapter
    * @param item - the result being selected
    */
   ResultClickListener(ResultAdapter member, ArenaResult item)
   {
      adapter = member;
      // The result is fixed when the row is bound, and the replay is opened by its report
      // timestamp.
      result = item;
   }

   /* (non-Javadoc)
    * @see android.view.View.OnClickListener#onClick(android.view.View)
    */
   @Override
   public void onClick(View view)
   {
      //Open the fighting activity to replay
      adapter.activity.openFightingActivity(result.opponent.getTimestamp());
   }

}
