/*
 * Starts a boss task by sending BOSS to the "task" action with code 5; BaseResultRequest parses
 * the reply as a single result of type 4.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class BossTaskRequest extends BaseResultRequest
{
  private String bossId;



  BossTaskRequest(String bosId)
  {
    super(4);
    bossId = bosId;
  }

  @Override
  protected void buildParams(JSONObject jobj) throws JSONException, IOException, HttpStatusException {
    jobj.put("BOSS", bossId);
    response = sendRequest("task", 5, jobj);  }
}
