/*
 * Sends a "social" request with action 21 carrying a user key and avatar slot and reports as type
 * 15; the userId and avatarSlot fields and the reply handling come from AvatarRequest3.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexedSocialRequest extends AvatarRequest3 {

  IndexedSocialRequest(String userId, int avatarSlot) {
    this.userId = userId;
    this.avatarSlot = avatarSlot;
  }

  @Override
  protected int getType() {
    return 15;
  }

  @Override
  protected void buildParams(JSONObject params) throws JSONException, IOException, HttpStatusException {
    params.put("KEY", this.userId);
    params.put("IDX", this.avatarSlot);
    this.response = sendRequest("social", 21, params);
  }
}
