/*
 * Gives group-loading requests type 35 and a shared helper that builds a ProfileInfo from the
 * reply's GRP object and the current player, then stores it under GRP's ID; a missing GRP makes
 * getJSONObject throw JSONException.
 */
package com.dallevel.arenahd.request;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GroupLoadRequest extends BaseRequest
{
  protected static void loadGroup(JSONObject jobj, ServerRequests src)
    throws JSONException
  {
    JSONObject grp = jobj.getJSONObject("GRP");
    com.dallevel.arenahd.model.Player3 player3 = src.getPlayer();
    com.dallevel.arenahd.model.ProfileInfo profile = new com.dallevel.arenahd.model.ProfileInfo(grp, player3);
    src.setGroupInfo(grp.getString("ID"), profile);
  }

  @Override
  protected int getType() { return 35; }
}
