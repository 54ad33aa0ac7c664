/*
 * Sends an "achievement" request with action 2 and keeps the reply in response; handleResponse
 * only passes the call to BaseRequest and adds nothing of its own.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class AchievementRequest extends BaseRequest {

  @Override
  protected void buildParams(JSONObject params) throws IOException, HttpStatusException {
    this.response = sendRequest("achievement", 2, params);
  }

  @Override
  protected void handleResponse(JSONObject json, ServerRequests requests) throws JSONException {
    super.handleResponse(json, requests);
  }
}
