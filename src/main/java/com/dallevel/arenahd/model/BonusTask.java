/*
 * Commodity subtype whose type code is 17; construction and parsing are left entirely to
 * Commodity, and it adds no fields.
 */
package com.dallevel.arenahd.model;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class BonusTask extends Commodity {

	public BonusTask(String messageIndex) throws IOException, JSONException {
		super(messageIndex);
	}

	@Override
	public int getTypeCode() {
		return 17;
	}

	@Override
	protected void parse(JSONObject json) throws JSONException {
		super.parse(json);
	}
}
