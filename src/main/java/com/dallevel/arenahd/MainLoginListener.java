package com.dallevel.arenahd;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dallevel.arenahd.request.ChangeListener;
import com.dallevel.arenahd.request.ServerRequests;
import com.jz.push.PushCallback;

class MainLoginListener implements PushCallback {
   
   final MainActivity activity;
   
   MainLoginListener(MainActivity activity){
      this.activity = activity;
   }
   
   @Override
   public void onReceive(Context context, Intent intent) {
   }
   
   @Override
   public void onTokenReceived(boolean newAcc, String token) {         
      // init must run before getInstance, and the listener is set before the token is sent.
      ServerRequests.init((Context) activity);
      activity.gameService = ServerRequests.getInstance();
      activity.gameService.addListener((ChangeListener) activity);

      // The token is passed only for a new account; otherwise an empty string is sent.
      activity.gameService.setPushToken(newAcc ? token : "");
      Log.i("mylog", "Token  " + (newAcc ? token : ""));
   }
}
