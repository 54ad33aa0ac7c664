/*
 * Sends an "avatar" request with action 17 via sendRequest called through GroupMessageRequest,
 * keeping the reply in response; reply handling comes from BaseRequest.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONObject;

public class AvatarRequest5 extends BaseRequest {

  @Override
  protected void buildParams(JSONObject params) throws IOException, HttpStatusException {
    this.response = GroupMessageRequest.sendRequest("avatar", 17, params);
  }
}
