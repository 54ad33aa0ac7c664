// Stand-in for a piece of the Amazon mobile-ads SDK that this fragment names: its JSON
// helper. Shows no ads and contacts no host.
package com.amazon.device.ads;

import org.json.JSONException;
import org.json.JSONObject;

class JsonUtils {
    static void put(JSONObject json, String name, Object value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            // a value JSON cannot hold is left out
        }
    }
}
