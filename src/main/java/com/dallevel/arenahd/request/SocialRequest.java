/*
 * Posts the caller's JSON to the "social" endpoint with action code 0 and reports request type 9.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONObject;

public class SocialRequest extends BaseRequest
{
  @Override
  protected int getType()
  {
    return 9;
  }

  @Override
  protected void buildParams(JSONObject jobj) throws IOException, HttpStatusException {
    this.response = sendRequest("social", 0, jobj);
  }
}
