/*
 * Objects filled from JSON; ReflectionUtils calls parseCustomField when direct field assignment
 * fails.
 */
package com.dallevel.net.socket;

import org.json.JSONObject;

public interface JsonModel {
    public abstract Object parseCustomField(String str, JSONObject json);

    public abstract void fromJson(JSONObject raw);
}
