/*
 * Sends a key and an item to the server's "avatar" action with code 16 and keeps the raw reply in
 * response, leaving reply handling to the inherited BaseRequest code.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarRequest2 extends BaseRequest
{
  private String key;
  private String item;



  AvatarRequest2(String key, String item)
  {
    this.key = key;
    this.item = item;
  }

  @Override
  protected void buildParams(JSONObject jobj) throws JSONException, IOException, HttpStatusException {
    jobj.put("KEY", key);
    jobj.put("ITEM", item);
    response = sendRequest("avatar", 16, jobj);
  }
}
