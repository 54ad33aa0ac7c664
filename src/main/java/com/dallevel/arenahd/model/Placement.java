/*
 * Reads a location and a type from JSON. If either key is absent, its value stays 0.
 */
package com.dallevel.arenahd.model;

import org.json.JSONObject;

public class Placement
{
	private int type;
	private int location;

	public Placement(JSONObject jo)
	{
		if(jo.has("LOC"))
			location =jo.optInt("LOC");
		if(jo.has("TYPE"))
			type =jo.optInt("TYPE");
	}

	public int getType()
	{
		return type;
	}

	public int getLocation()
	{
		return location;
	}
}
