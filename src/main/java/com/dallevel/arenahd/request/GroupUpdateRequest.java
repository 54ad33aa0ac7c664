/*
 * Changes a group's store on the "grphs" endpoint. Kind 8 sends an item's ID, TYPE, price and
 * rank, and kind 9 sends a long ID; both always send GID. The reply's GRP object may refresh
 * offers, money and store contents, and each part is applied only when present. The request then
 * fires event 276 or 277 by kind, followed by event 46 in every case.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupUpdateRequest extends BaseRequest
{
  private int firstId;
  private int type;
  private int secondId;
  private String groupId;
  private int rank;
  private int kind;
  private long longId;



  /**
   * price is stored in secondId and sent as PRC; this constructor fits kind 8.
   */
  public GroupUpdateRequest(int type, int firstId, int price, String groupId, int rank, int kind)
  {
    this.type = type;
    this.firstId = firstId;
    this.secondId = price;
    this.groupId = groupId;
    this.rank = rank;
    this.kind = kind;
  }

  /**
   * Fits kind 9, whose long l is sent as ID.
   */
  public GroupUpdateRequest(String id, long l, int type) {
    this.groupId = id;
    this.longId = l;
    this.kind = type;
  }

  @Override
  protected void buildParams(JSONObject jobj) throws JSONException, IOException, HttpStatusException {
    jobj.put("GID", this.groupId);
    switch (this.kind) {
    case 8:
      jobj.put("ID", this.firstId);
      jobj.put("TYPE", this.type);
      jobj.put("PRC", this.secondId);
      jobj.put("RNK", this.rank);
      break;
    case 9:
      jobj.put("ID", this.longId);
    }

    this.response = GroupRequest.sendRequest("grphs", this.kind, jobj);
  }

  @Override
  protected void handleResponse(JSONObject jobj, ServerRequests src) throws JSONException {
    super.handleResponse(jobj, src);
    JSONObject grp = jobj.optJSONObject("GRP");

    // isNull is true both for a missing key and for a JSON null, so parts the reply leaves out
    // keep the stored group data unchanged.
    if (!grp.isNull("SH")) {
      JSONArray shopoffers = grp.optJSONArray("SH");
      ArrayList res = new ArrayList();
      for (int i = 0; i < shopoffers.length(); i++) {
        res.add(new com.dallevel.arenahd.model.Requirement(shopoffers.optString(i)));
      }
      src.setGroupOffers(this.groupId, res);
    }

    if (!grp.isNull("MON")) {
      src.setGroupMoney(this.groupId, grp.optInt("MON"));
    }

    if (!grp.isNull("STORE")) {
      JSONArray jstore = grp.optJSONArray("STORE");

      ArrayList store = new ArrayList();
      // An empty or non-array STORE empties the stored items (the last goods were bought).
      for (int i = 0; jstore != null && i < jstore.length(); i++) {
        JSONObject jso = jstore.optJSONObject(i);
        // An item that throws UnknownItemException or InvalidItemException is logged and left out,
        // so the stored list can be shorter than STORE.
        try {
          store.add(new com.dallevel.arenahd.model.ShopItem(jso));
        } catch (com.dallevel.arenahd.model.UnknownItemException e) {
          e.printStackTrace();
        } catch (com.dallevel.arenahd.model.InvalidItemException e) {
          e.printStackTrace();
        }
      }
      src.setGroupStore(this.groupId, store);
    }

    switch (this.kind) {
    case 8:
      src.notifyEvent(276, null);
      break;
    case 9:
      src.notifyEvent(277, null);
      break;
    }
    src.notifyEvent(46, null);
  }
}
