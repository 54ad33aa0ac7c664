/*
 * Sends social message actions to the "social" endpoint, with mode as the action code. KEY is put
 * for every mode, and the switch adds the mode-specific fields. The reply is routed by mode: new
 * messages for 26, event 263 for 27 and 29, an event looked up from key for 28, and onMessageSent
 * with the reply's KEY for 30.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialMessageRequest extends BaseRequest
{
  private String key;
  private String message;
  private String groupList;
  private int value;
  private int mode;



  /**
   * Fits modes such as 26, where message is sent as WMM.
   */
  SocialMessageRequest(String message, int mode)
  {
    this.message = message;
    this.mode = mode;
  }

  SocialMessageRequest(String key)
  {
    this.key = key;
    this.mode = 28;
  }

  /**
   * group is sent as MSG and the int argument as TYPE, while the mode itself is always 30.
   */
  SocialMessageRequest(String key, String group, int mode)
  {
    this.key = key;
    this.message = group;
    this.value = mode;
    this.mode = 30;
  }

  @Override
  protected void buildParams(JSONObject jobj) throws JSONException, IOException, HttpStatusException {
    jobj.put("KEY", key);
    switch (mode) {
    case 27:
    case 29:
      jobj.put("DAY", value);
      if (groupList.length() > 0) {
        jobj.put("GRS", groupList);
      }
    case 28:
      break;
    case 30:
      jobj.put("MSG", message);
      jobj.put("TYPE", value);
      break;
    case 26:
      jobj.put("WMM", message);
      break;
    }

    response = sendRequest("social", mode, jobj);
  }

  @Override
  protected void handleResponse(JSONObject jobj, ServerRequests src) throws JSONException {
    super.handleResponse(jobj, src);
    switch (mode) {
    case 26:
      src.addNewMessages(null);
      break;
    case 27:
    case 29:
      src.notifyEvent(263, null);
      break;
    case 28:
      src.notifyEvent(src.eventForKey(key), null);
      break;
    case 30:
      String id = jobj.optString("KEY");
      if (id == null) {
        id = "";
      }
      src.onMessageSent(message, key, value, id);
    }
  }
}
