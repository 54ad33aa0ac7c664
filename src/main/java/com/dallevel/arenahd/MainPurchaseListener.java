/*
 * Billing callback for the main activity. Errors are only logged, and a completed purchase is
 * passed to the game service through submitOrder.
 */
package com.dallevel.arenahd;

import android.util.Log;

import com.dallevel.billing.BillingListener;
import com.dallevel.billing.OrderInfo;

import java.security.NoSuchAlgorithmException;

import org.json.JSONException;

class MainPurchaseListener implements BillingListener {
   
   final MainActivity activity;
   
   MainPurchaseListener(MainActivity activity){
      this.activity = activity;
   }
   
   @Override
   public void onError(int errorCode, String message) {
      Log.e("--PurchaseHandler--", message);
   }
   
   @Override
   public void onPurchased(OrderInfo orderInfo) {
      try {
         // The loading message goes on whichever screen the game service reports as current, but
         // only when that screen is a BaseActivity. Otherwise the order is still submitted, with
         // no message.
         if (activity.gameService.getCurrentActivity() instanceof BaseActivity){
            ((BaseActivity)activity.gameService.getCurrentActivity()).showLoadingMessage(activity.getString(R.string.txt_msg_loading));
         }
         
         activity.gameService.submitOrder(orderInfo);
      } catch (NoSuchAlgorithmException e) {
         e.printStackTrace();
      } catch (JSONException e) {
         e.printStackTrace();
      }
    }
}
