/*
 * Holds one character's identity and stats. parse fills them from a JSON object: ID, NAME, DES and
 * VER are required, while STR, AGL, SPD, HP and EXP_TIMES are optional. getKey2 returns the name
 * as read, without translation.
 */
package com.dallevel.arenahd.model;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class Character extends ResourceLoader implements Identifiable {

	private int id;
	private int version;
	private int strength;
	private int agility;
	private int speed;
	private int hp;
	private int expTimes;
	private String name;
	private String description;

	public Character(String basePath) throws IOException, JSONException {
		super(basePath);
	}

	/**
	 * Required keys use get*, so a missing one throws JSONException; stat keys use optInt and fall
	 * back to 0 when absent.
	 */
	@Override
	protected void parse(JSONObject object) throws JSONException {
		id = object.getInt("ID");
		name = object.getString("NAME");
		description = object.getString("DES");
		version = object.getInt("VER");
		strength = object.optInt("STR");
		agility = object.optInt("AGL");
		speed = object.optInt("SPD");
		hp = object.optInt("HP");
		expTimes = object.optInt("EXP_TIMES");
	}

	@Override
	public int getVersion() {
		return version;
	}

	@Override
	public String getKey2() {
		return name;
	}

	@Override
	public String getDescription() {
		return description;
	}

	public int getAgility() {
		return agility;
	}

	public int getSpeed() {
		return speed;
	}

	@Override
	public int getId() {
		return id;
	}

	public int getHp() {
		return hp;
	}

	public int getExpTimes() {
		return expTimes;
	}

	public int getStrength() {
		return strength;
	}
	
}
