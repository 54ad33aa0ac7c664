package com.dallevel.arenahd;

import android.view.View;
import android.widget.ImageView;

import com.dallevel.arenahd.util.FunnyPreferences;
import com.dallevel.arenahd.util.ViewHelper;

/**
 * Listener to toggle the preference and its check box
 *
 */
class AutoToggleListener implements View.OnClickListener
{
   //Reference to the activity
   final AccountActivity activity;
   
   //The check box to be manipulated
   private final ImageView checkBox;
   
   /**
    * Constructor
    * @param member - reference to the activity
    * @param view - the check box view
    */
   AutoToggleListener(AccountActivity member, ImageView view)
   {
      activity = member;
      checkBox = view;
   }

   /* (non-Javadoc)
    * @see android.view.View.OnClickListener#onClick(android.view.View)
    */
   @Override
   public void onClick(View view)
   {
      // The stored preference, not the image, decides the direction. The box and the preference
      // always flip together.
      if (FunnyPreferences.getInstance().getFunny())
      {
         ViewHelper.setImage(checkBox, R.drawable.check_box_0);
         FunnyPreferences.getInstance().setFunny(false);
      }
      else
      {
         ViewHelper.setImage(checkBox, R.drawable.check_box_1);
         FunnyPreferences.getInstance().setFunny(true);
      }
   }

}
