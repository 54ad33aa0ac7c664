/*
 * Reacts to changes in push registration by setting up the main activity's game service. It
 * initialises ServerRequests with the activity as context and stores the shared instance in the
 * activity. It then registers the activity as a change listener and sends the push token.
 */
package com.dallevel.arenahd;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dallevel.arenahd.request.ChangeListener;
import com.dallevel.arenahd.request.ServerRequests;
import com.jz.b.GcmListener;

class MainLoginListener implements GcmListener {
   
   final MainActivity activity;
   
   MainLoginListener(MainActivity activity){
      this.activity = activity;
   }
   
   /**
    * Incoming intents are ignored here.
    */
   @Override
   public void onIntent(Context context, Intent intent) {
   }
   
   @Override
   public void onRegistrationChanged(boolean registered, String token) {         
      ServerRequests.init((Context) activity);
      activity.gameService = ServerRequests.getInstance();
      activity.gameService.addListener((ChangeListener) activity);

      // The token is passed only while registered; otherwise an empty string is sent.
      activity.gameService.setPushToken(registered ? token : "");
      Log.i("mylog", "Token  " + (registered ? token : ""));
   }
}
