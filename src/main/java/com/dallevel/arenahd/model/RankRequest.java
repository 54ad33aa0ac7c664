/*
 * A Commodity that its superclass parses from JSON text and that reports type code 15.
 */
package com.dallevel.arenahd.model;

import java.io.IOException;

import org.json.JSONException;

public class RankRequest extends Commodity {
	public RankRequest(String jsonItem) throws IOException, JSONException {
		super(jsonItem);
	}

	@Override
	public int getTypeCode() {
		return 15;
	}
}
