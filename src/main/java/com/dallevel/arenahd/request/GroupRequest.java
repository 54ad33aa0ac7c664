/*
 * Runs group shop and record actions on the "grphs" endpoint, with kind as the action code that
 * selects the request fields and the parts of the reply's GRP object that are stored. A reply can
 * carry shop offers (SH, parsed as Requirement), group money (MON) and rematch records (LD). Each
 * kind refreshes its own subset and then fires event 46 or 48. The three constructors map their
 * arguments to fields by kind, so a request built for one kind leaves the fields of other kinds
 * unset.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupRequest extends BaseRequest
{
  private int fid;
  private String itemId;
  private int idx;
  private int type;
  private int ctype;
  private String id;
  private int kind;
  private int count;



  /**
   * Fits kind 2, the only kind that sends TYPE and CTYPE.
   */
  public GroupRequest(int idx, int type, int ctype, String id, int kind)
  {
    this.idx = idx;
    this.type = type;
    this.ctype = ctype;
    this.id = id;
    this.kind = kind;
  }

  /**
   * count is routed by kind: kind 1 keeps it as count, kind 7 as fid and kinds 3 to 5 as idx,
   * while any other kind drops it. For example, new GroupRequest(1000, g, 7) sends FID 1000.
   */
  public GroupRequest(int count, String id, int kind)
  {
    this.kind = kind;
    this.id = id;
    switch (kind) {
    case 1:
      this.count = count;
      break;
    case 7:
      this.fid = count;
      break;
    case 3:
    case 4:
    case 5:
      this.idx = count;
    }
  }

  /**
   * Fits kind 0, which sends ITEM, CNT and ID.
   */
  public GroupRequest(String item, int cnt, String id, int kind) {
    this.itemId = item;
    this.count = cnt;
    this.id = id;
    this.kind = kind;
  }

  @Override
  protected void buildParams(JSONObject jobj) throws JSONException, IOException, HttpStatusException {
    switch (kind) {
    case 1:
      jobj.put("CNT", count);
      jobj.put("ID", id);
      break;
    case 3:
    case 4:
    case 5:
      jobj.put("IDX", idx);
      jobj.put("ID", id);
      break;
    case 7:
      jobj.put("FID", fid);
      jobj.put("ID", id);
      break;
    case 2:
      jobj.put("IDX", idx);
      jobj.put("TYPE", type);
      jobj.put("CTYPE", ctype);
      jobj.put("ID", id);
      break;
    case 0:
      jobj.put("ITEM", itemId);
      jobj.put("CNT", count);
      jobj.put("ID", id);
      break;
    }

    // Any kind not listed above sends no fields of its own.
    response = sendRequest("grphs", kind, jobj);
  }

  @Override
  protected void handleResponse(JSONObject jobj, ServerRequests src) throws JSONException {
    super.handleResponse(jobj, src);
    switch (kind) {
    case 0: {
      JSONObject grp = jobj.optJSONObject("GRP");
      JSONArray shopoffers = grp.optJSONArray("SH");
      ArrayList res = new ArrayList();
      for (int x = 0; x < shopoffers.length(); x++) {
        res.add(new com.dallevel.arenahd.model.Requirement(shopoffers.optString(x)));
      }
      src.setGroupOffers(this.id, res);
      src.notifyEvent(46, null);
      break;
    }
    // Kind 1 refreshes only the money.
    case 1: {
      int monster = jobj.optJSONObject("GRP").optInt("MON");
      src.setGroupMoney(this.id, monster);
      src.notifyEvent(46, null);
      break;
    }
    case 2: {
      JSONObject gch = jobj.optJSONObject("GRP");
      JSONArray jga = gch.optJSONArray("SH");
      ArrayList aoffers = new ArrayList();
      for (int i = 0; i < jga.length(); i++) {
        aoffers.add(new com.dallevel.arenahd.model.Requirement(jga.optString(i)));
      }
      src.setGroupOffers(this.id, aoffers);
      int monster2 = gch.optInt("MON");
      src.setGroupMoney(this.id, monster2);
      JSONArray lgd = gch.optJSONArray("LD");
      ArrayList records = new ArrayList();
      for (int d = 0; d < lgd.length(); d++) {
        records.add(new com.dallevel.arenahd.model.RematchRecord(lgd.optJSONObject(d)));
      }
      src.setGroupRecords(this.id, records);
      src.notifyEvent(48, null);
      break;
    }
    // Through the fall-through, kind 3 sets records here and again in case 4 and fires event 48
    // twice, first with a Requirement built from the top-level ITEM and then with null.
    case 3: {
      JSONObject gch = jobj.optJSONObject("GRP");
      JSONArray jga = gch.optJSONArray("SH");
      ArrayList aoffers = new ArrayList();
      for (int i = 0; i < jga.length(); i++) {
        aoffers.add(new com.dallevel.arenahd.model.Requirement(jga.optString(i)));
      }
      src.setGroupOffers(this.id, aoffers);
      JSONArray lgd = gch.optJSONArray("LD");
      ArrayList records = new ArrayList();
      for (int d = 0; d < lgd.length(); d++) {
        records.add(new com.dallevel.arenahd.model.RematchRecord(lgd.optJSONObject(d)));
      }
      src.setGroupRecords(this.id, records);
      src.notifyEvent(48, new com.dallevel.arenahd.model.Requirement(jobj.optString("ITEM")));
      // continues with the money and record update of case 4
    }
    case 4: {
      JSONObject gch = jobj.optJSONObject("GRP");
      int monster2 = gch.optInt("MON");
      src.setGroupMoney(this.id, monster2);
      JSONArray lgd = gch.optJSONArray("LD");
      ArrayList records = new ArrayList();
      for (int d = 0; d < lgd.length(); d++) {
        records.add(new com.dallevel.arenahd.model.RematchRecord(lgd.optJSONObject(d)));
      }
      src.setGroupRecords(this.id, records);
      src.notifyEvent(48, null);
      break;
    }
    // Kind 5 refreshes offers, money and records exactly as kind 2 does.
    case 5: {
      JSONObject gch = jobj.optJSONObject("GRP");
      JSONArray jga = gch.optJSONArray("SH");
      ArrayList aoffers = new ArrayList();
      for (int i = 0; i < jga.length(); i++) {
        aoffers.add(new com.dallevel.arenahd.model.Requirement(jga.optString(i)));
      }
      src.setGroupOffers(this.id, aoffers);
      int monster2 = gch.optInt("MON");
      src.setGroupMoney(this.id, monster2);
      JSONArray lgd = gch.optJSONArray("LD");
      ArrayList records = new ArrayList();
      for (int d = 0; d < lgd.length(); d++) {
        records.add(new com.dallevel.arenahd.model.RematchRecord(lgd.optJSONObject(d)));
      }
      src.setGroupRecords(this.id, records);
      src.notifyEvent(48, null);
      break;
    }
    case 7: {
      JSONObject gch = jobj.optJSONObject("GRP");
      JSONArray jga = gch.optJSONArray("SH");
      ArrayList aoffers = new ArrayList();
      for (int i = 0; i < jga.length(); i++) {
        aoffers.add(new com.dallevel.arenahd.model.Requirement(jga.optString(i)));
      }
      src.setGroupOffers(this.id, aoffers);
      int monster2 = gch.optInt("MON");
      src.setGroupMoney(this.id, monster2);
      src.notifyEvent(46, null);
      // Only a kind 7 request built with count 1000 gets event 4098 after event 46.
      if (this.fid == 1000)
        src.notifyEvent(4098, null);
    }
    }
  }
}
