package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.util.ViewHelper;

/**
 * Listener with warning message when upgrade is not allowed
 *
 */
class UpgradeBlockedListener implements View.OnClickListener
{
   //Reference to the activity
   final BackpackActivity activity;
   
   /**
    * Constructor
    * @param member - reference to the activity
    */
   UpgradeBlockedListener(BackpackActivity member)
   {
      activity = member;
   }

   /* (non-Javadoc)
    * @see android.view.View.OnClickListener#onClick(android.view.View)
    */
   @Override
   public void onClick(View view)
   {
      // Only a toast is shown; no state changes.
      ViewHelper.showToast(activity, 
            activity.getString(R.string.txt_msg_cannot_upgrade));
   }

}
