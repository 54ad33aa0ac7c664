/*
 * On a click in the main task list, takes the Quest at that position from the activity's task
 * adapter and builds the daily reward view for it.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.AdapterView;

import com.dallevel.arenahd.model.Quest;

class MainMenuItemClickListener implements AdapterView.OnItemClickListener{

   final MainActivity activity;
   
   MainMenuItemClickListener(MainActivity activity){
      this.activity = activity;
   }
   
   @Override
   public void onItemClick(AdapterView< ? > parent, View view, int position,
         long id) {
      Quest item = activity.taskAdapter.getItemAt(position);
      activity.buildDailyRewardView(item);
   }
}
