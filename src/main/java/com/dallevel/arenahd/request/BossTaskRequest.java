package com.dallevel.arenahd.request;

import org.json.JSONException;
import org.json.JSONObject;

public class BossTaskRequest extends BaseResultRequest
{
  private String bossId;



  /**
   * Result request of type 4 that sends the boss id as BOSS with action code 5.
   */
  BossTaskRequest(String bosId)
  {
    super(4);
    bossId = bosId;
  }

  @Override
  protected void buildParams(JSONObject jobj) throws JSONException {
    jobj.put("BOSS", bossId);
    response = sendRequest("task", 5, jobj);  }
}
