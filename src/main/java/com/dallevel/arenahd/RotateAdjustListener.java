package com.dallevel.arenahd;

import android.view.View;
import android.widget.TextView;

import com.dallevel.arenahd.model.LevelStats;

/**
 * Listener to adjust the item counter during the upgrade
 *
 */
class RotateAdjustListener implements View.OnClickListener
{
   //Reference to the activity
   final BackpackActivity activity;
   
   //The item to manipulate
   private final LevelStats item;
   
   //The item counter
   private final int[] counter;
   
   //The success rate text
   private final TextView percentText;
   
   //The add and lessen buttons
   private final View lessenButton;
   private final View addButton;
   
   //The counter layout and text
   private final View countBox;
   private final TextView countText;
   
   /**
    * Constructor
    * @param member - reference to the activity
    * @param i - the subject item model
    * @param c - the item counter
    * @param text - success rate text
    * @param lessen - lessen button
    * @param add - add button
    * @param box - counter layout
    * @param count - counter
    */
   RotateAdjustListener(BackpackActivity member, LevelStats i, int[] c, TextView text, 
                        View lessen, View add, View box, TextView count)
   {
      activity = member;
      item = i;
      counter = c;
      
      percentText = text;
      lessenButton = lessen;
      addButton = add;
      
      countBox = box;
      countText = count;
   }

   /* (non-Javadoc)
    * @see android.view.View.OnClickListener#onClick(android.view.View)
    */
   @Override
   public void onClick(View view)
   {
      // Ids other than lessen and add change nothing, but the display below is still refreshed.
      switch(view.getId())
      {
         case R.id.rote_lessen:
            // The counter never goes below zero.
            if (counter[0] > 0) counter[0]--;
            break;
         case R.id.rote_add:
            // Adding stops once the score reaches 100, so the counter stops at the first count
            // scoring 100 or more.
            if (item.getScoreWith(counter[0]) < 100) counter[0]++;
            break;
      }
      
      //Update the percent text
      int p = item.getScoreWith(counter[0]);
      
      percentText.setText(p + "%");
      
      //Update the button status
      lessenButton.setEnabled(counter[0] > 0);
      // Both buttons are re-evaluated from the new counter after every click.
      addButton.setEnabled(p < 100);
      
      // With a zero counter the box becomes INVISIBLE, not GONE, so it keeps its space.
      if (counter[0] > 0)
      {
         //Dispaly the counter
         countBox.setVisibility(View.VISIBLE);
         countText.setText(counter[0] + "");
      }
      else
      {
         //Remove the counter
         countBox.setVisibility(View.INVISIBLE);
      }
   }

}
