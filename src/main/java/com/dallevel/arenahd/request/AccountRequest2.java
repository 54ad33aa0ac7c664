/*
 * Sends an "account" request with action 5 and, after the base handling of the reply, sets value 4
 * in the player's VIP field through a JSON update and raises event 265, the same number getType
 * returns.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountRequest2 extends BaseRequest {

  AccountRequest2() {}

  @Override
  protected int getType() {
    return 265;
  }

  @Override
  protected void buildParams(JSONObject params) throws IOException, HttpStatusException {
    this.response = sendRequest("account", 5, params);
  }

  @Override
  protected void handleResponse(JSONObject json, ServerRequests requests) throws JSONException {
    super.handleResponse(json, requests);
    JSONObject update = new JSONObject();
    // The OR keeps the VIP bits already set and adds 4: a current value of 1 becomes 5, and 5
    // stays 5.
    update.put("VIP", 4 | requests.getPlayer().getVip());
    requests.updatePlayer(update);
    requests.notifyEvent(265, null);
  }
}
