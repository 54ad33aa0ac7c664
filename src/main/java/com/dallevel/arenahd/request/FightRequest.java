/*
 * Uploads one fight against a single defender (mode 3, "upload_rcd") or fights a list of fighters
 * at once (mode 5, "fight_all", multi-result), and the constructor used picks the mode. After
 * logging, won fights are queued as pending ids on the ServerRequests singleton.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FightRequest extends BaseResultRequest
{
  private String defaultValue;
  private ArrayList fighterIds;
  private int mode;



  FightRequest(String def)
  {
    super(1);
    defaultValue = def;
    mode = 3;
  }

  public FightRequest(ArrayList fighterIdsToSet)
  {
    super(1);
    fighterIds = fighterIdsToSet;
    mode = 5;
    multiResult = true;
  }

  @Override
  protected int getType() {
    return multiResult ? 266 : super.getType();
  }

  @Override
  protected void buildParams(JSONObject jobj) throws JSONException, IOException, HttpStatusException {
    String action = null;
    switch (mode) {
    case 3:
      action = "upload_rcd";
      jobj.put("DEF", defaultValue);
      break;
    case 5:
      JSONArray scenario = new JSONArray();
      // A null list still sends DEF, as an empty array.
      if (fighterIds != null) {
        int scenarioSize = fighterIds.size();
        for (int i = 0; i < scenarioSize; i++)
          scenario.put((String)fighterIds.get(i));
      }
      jobj.put("DEF", scenario);
      action = "fight_all";
    }

    // mode doubles as the action code sent with the request.
    response = sendRequest(action, mode, jobj);
  }

  @Override
  protected void logResponse()
  {
    super.logResponse();
    // A multi fight with no wins falls to the second test, where ready is still false because only
    // the single-result branch sets it, so nothing is queued.
    if ((errorCode == 0) && (multiResult) && (!resultKeys.isEmpty()))
      ServerRequests.getInstance().addPendingIds(resultKeys);
    else if ((errorCode == 0) && (ready))
      ServerRequests.getInstance().addPendingId(defaultValue);
  }
}
