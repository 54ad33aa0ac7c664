/*
 * Requests social data for a key ("social", action 12) and passes the reply's MAS object and SLA
 * array to the session.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialRequest4 extends BaseRequest {

  private String key;

  public SocialRequest4(String key) {
    this.key = key;
  }

  @Override
  protected void buildParams(JSONObject params) throws JSONException, IOException, HttpStatusException {
    params.put("KEY", this.key);
    this.response = sendRequest("social", 12, params);
  }

  @Override
  protected void handleResponse(JSONObject json, ServerRequests requests) throws JSONException {
    super.handleResponse(json, requests);
    // optJSONObject and optJSONArray give null for a missing MAS or SLA, so setSocialData can
    // receive null for either.
    requests.setSocialData(json.optJSONObject("MAS"), json.optJSONArray("SLA"));
  }
}
