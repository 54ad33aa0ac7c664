package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialKeyRequest2 extends BaseRequest
{
  private String key;
  private String label;
  private int type;



  /**
   * The first argument is sent as KEY and the third is the action code. The second is only handed
   * back through getLabel.
   */
  SocialKeyRequest2(String uid, String u, int key)
  {
    this.key = uid;
    this.type = key;
    this.label = u;
  }

  @Override
  protected void buildParams(JSONObject jobj) throws JSONException, IOException, HttpStatusException {
    jobj.put("KEY", key);
    response = sendRequest("social", type, jobj);
  }
  public int getHttpClient() {
    return type;
  }

  @Override
  protected void handleResponse(JSONObject jobj, ServerRequests src) throws JSONException {
    // onSocialKeyResult is called only after base handling.
    super.handleResponse(jobj, src);
    src.onSocialKeyResult(this);
  }

  public String getLabel()
  {
    return label;
  }
}
