package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.util.ViewHelper;
import com.jz.push.PushSettings;

class AccountRememberToggleListener implements View.OnClickListener{

   final AccountActivity activity;
   
   AccountRememberToggleListener(AccountActivity activity){
      this.activity = activity;
   }
   
   @Override
   public void onClick(View v) {
      // Flips the push setting; the box shows check_box_1 when enabled and check_box_0 when
      // disabled.
      if (PushSettings.isEnabled(activity)){
         ViewHelper.setImage(activity.notifyBox, R.drawable.check_box_0);
         PushSettings.setEnabled(false, activity);
      } else {
         ViewHelper.setImage(activity.notifyBox, R.drawable.check_box_1);
         PushSettings.setEnabled(true, activity);
      }
   }
}
