/*
 * Fetches the store from the "store" endpoint with action code 0 and passes the reply's ITEMS
 * array unparsed to ServerRequests; getJSONArray throws JSONException if ITEMS is missing.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreRequest extends BaseRequest
{
  @Override
  protected void buildParams(JSONObject jobj) throws IOException, HttpStatusException
  {
    response = sendRequest("store", 0, jobj);
  }

  @Override
  protected void handleResponse(JSONObject jobj, ServerRequests src) throws JSONException {
    super.handleResponse(jobj, src);
    JSONArray items = jobj.getJSONArray("ITEMS");
    src.setStoreItems(items);
  }
}
