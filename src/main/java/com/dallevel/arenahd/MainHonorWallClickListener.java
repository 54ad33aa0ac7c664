/*
 * Opens HonorWallActivity from the main activity through an explicit intent that carries no
 * extras.
 */
package com.dallevel.arenahd;

import android.content.Intent;
import android.view.View;

class MainHonorWallClickListener implements View.OnClickListener{

   final MainActivity activity;
   
   MainHonorWallClickListener(MainActivity activity){
      this.activity = activity;
   }
   
   @Override
   public void onClick(View v) {
      Intent intent = new Intent(activity, HonorWallActivity.class);
      activity.startActivity(intent);
   }
}
