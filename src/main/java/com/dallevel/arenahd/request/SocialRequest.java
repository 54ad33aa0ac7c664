package com.dallevel.arenahd.request;

import org.json.JSONObject;

/**
 * Fetches social data with action code 0 and is reported as request type 9.
 */
public class SocialRequest extends BaseRequest
{
  @Override
  protected int getType()
  {
    return 9;
  }

  @Override
  protected void buildParams(JSONObject jobj) {
    this.response = sendRequest("social", 0, jobj);
  }
}
