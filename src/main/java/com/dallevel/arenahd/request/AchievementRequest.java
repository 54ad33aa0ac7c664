package com.dallevel.arenahd.request;

import org.json.JSONException;
import org.json.JSONObject;

public class AchievementRequest extends BaseRequest {

  @Override
  protected void buildParams(JSONObject params) {
    this.response = sendRequest("achievement", 2, params);
  }

  @Override
  protected void handleResponse(JSONObject json, ServerRequests requests) throws JSONException {
    super.handleResponse(json, requests);
  }
}
