/*
 * Calls the main activity's edit with whatever view has focus at click time, which may be null.
 */
package com.dallevel.arenahd;

import android.view.View;

class MainEditFocusListener implements View.OnClickListener{

   final MainActivity activity;
   
   MainEditFocusListener(MainActivity activity){
      this.activity = activity;
   }
   
   @Override
   public void onClick(View v) {
      activity.edit(activity.getCurrentFocus());
   }
}
