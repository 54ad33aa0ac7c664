/*
 * Each click flips the push setting kept by GcmManager for this activity. The notify box image is
 * swapped to match the new value: check_box_1 when it is enabled and check_box_0 when it is
 * disabled.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.util.ViewHelper;
import com.jz.b.GcmManager;

class AccountRememberToggleListener implements View.OnClickListener{

   final AccountActivity activity;
   
   AccountRememberToggleListener(AccountActivity activity){
      this.activity = activity;
   }
   
   @Override
   public void onClick(View v) {
      // The stored setting is read on each click rather than cached, so the box follows whatever
      // GcmManager holds at that moment.
      if (GcmManager.isEnabled(activity)){
         ViewHelper.setImage(activity.notifyBox, R.drawable.check_box_0);
         GcmManager.setEnabled(false, activity);
      } else {
         ViewHelper.setImage(activity.notifyBox, R.drawable.check_box_1);
         GcmManager.setEnabled(true, activity);
      }
   }
}
