package com.dallevel.arenahd;

import android.view.View;
import android.widget.ImageView;

import com.dallevel.arenahd.util.ViewHelper;

/**
 * Listener to select the opponent's level
 *
 */
class LevelChoiceListener implements View.OnClickListener
{
   //Reference to the activity
   final ArenaActivity activity;
   
   //The check boxes
   private final ImageView sameLevelBox;
   private final ImageView smallLevel1Box;
   private final ImageView smallLevel2Box;
   
   //The level selection mode
   private final int[] levelSelection;
   
   /**
    * Constructor
    * @param member - reference to the activity
    */
   LevelChoiceListener(ArenaActivity member, ImageView sameLevel, ImageView level1, 
      ImageView level2, int[] mode)
   {
      activity = member;
      
      sameLevelBox = sameLevel;
      smallLevel1Box = level1;
      smallLevel2Box = level2;
      
      // A one-element array, so the creator can read the value written on click.
      levelSelection = mode;
   }

   /* (non-Javadoc)
    * @see android.view.View.OnClickListener#onClick(android.view.View)
    */
   @Override
   public void onClick(View view)
   {
      //Uncheck all the boxes
      ViewHelper.setImage(sameLevelBox, R.drawable.check_box_0);
      // All boxes are cleared first so that at most one stays checked.
      ViewHelper.setImage(smallLevel1Box, R.drawable.check_box_0);
      ViewHelper.setImage(smallLevel2Box, R.drawable.check_box_0);
      
      // An unknown view id leaves every box unchecked and levelSelection unchanged.
      switch (view.getId())
      {
         case R.id.same_lv:
            //Set the flag and check the box
            levelSelection[0] = 0;
            ViewHelper.setImage(sameLevelBox, R.drawable.check_box_1);
            break;
         case R.id.small_lv_1:
            //Set the flag and check the box
            levelSelection[0] = 1;
            ViewHelper.setImage(smallLevel1Box, R.drawable.check_box_1);
            break;
         case R.id.small_lv_2:
            //Set the flag and check the box
            levelSelection[0] = 2;
            ViewHelper.setImage(smallLevel2Box, R.drawable.check_box_1);
            break;
      }
   }

}
