/*
 * Commodity with type code 2. After the shared Commodity fields, it adds a required TYPE value and
 * four stat values.
 */
package com.dallevel.arenahd.model;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class Gear extends Commodity {

	private int type;
	private int speed;
	private int strength;
	private int agility;
	private int hp;
	
	public Gear(String basePath) throws IOException, JSONException {
		super(basePath);
	}

	@Override
	public int getTypeCode() {
		return 2;
	}

	@Override
	protected void parse(JSONObject object) throws JSONException {
		// super.parse runs first so the shared fields are set before the gear keys. TYPE uses
		// getInt and throws if missing. The stats use optInt and default to 0.
		super.parse(object);
		type = object.getInt("TYPE");
		strength = object.optInt("STR");
		speed = object.optInt("SPD");
		agility = object.optInt("AGL");
		hp = object.optInt("HP");
	}

	public int getType() {
		return type;
	}

	public int getStrength() {
		return strength;
	}

	public int getAgility() {
		return agility;
	}

	public int getSpeed() {
		return speed;
	}

	public int getHp() {
		return hp;
	}

}
