package com.dallevel.arenahd.request;

import org.json.JSONObject;

public class AvatarRequest5 extends BaseRequest {

  @Override
  protected void buildParams(JSONObject params) {
    this.response = GroupMessageRequest.sendRequest("avatar", 17, params);
  }
}
