/*
 * Parses signed order JSON into purchase records and a list of notification ids, and keeps the raw
 * data and signature.
 */
package com.jz.billing;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseInfo
{
  private ArrayList purchases=new ArrayList();
  private ArrayList notificationIds=new ArrayList();
  private String signedData;
  private String signature;
  
  PurchaseInfo(String data, String signature)
    throws JSONException
  {
    this.signedData = data;
    this.signature = signature;
    
    JSONObject jObject = new JSONObject(data);
    JSONArray orders = jObject.getJSONArray("orders");
    int l = orders.length();
    for (int i = 0; i < l; i++) {
    	
      JSONObject jOrder = orders.getJSONObject(i);
      String noteId = jOrder.getString("notificationId");
      int state = jOrder.getInt("purchaseState");
      
      // Compares against enum ordinals: PURCHASED is 0 and REFUNDED is 2. So state 1 (CANCELED),
      // or any other number, goes to notificationIds instead.
      if ((state == PurchaseState.PURCHASED.ordinal()) || (state == PurchaseState.REFUNDED.ordinal())) {
        String orderId = jOrder.getString("orderId");
        String productId = jOrder.getString("productId");
        long time = jOrder.getLong("purchaseTime");
        // The payload is optional and becomes an empty string when missing; the other fields are
        // required and throw JSONException if absent.
        String payload = jOrder.optString("developerPayload");
        this.purchases.add(new PurchaseRecord(orderId, productId, time, noteId, 
          state, payload));
      } else {
        this.notificationIds.add(noteId);
      }
    }
  }
  
  public boolean hasPurchases()
  {
    return !this.purchases.isEmpty();
  }
  
  public String[] getNotificationIds()
  {
    String[] ids=new String[this.notificationIds.size()];
    
    // Fills the presized array in place; an empty list yields an empty array, never null.
    return (String[])(String[])this.notificationIds.toArray(ids);
  }
}
