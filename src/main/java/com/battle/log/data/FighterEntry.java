package com.battle.log.data;

/**
 * One fighter of a side as the fight screen lists it (see BattleRecord).
 */
public class FighterEntry {

	private String key;
	private String name;
	private int skinId;
	private int value;
	private int state;

	FighterEntry(String key, String name, int skinId, int value, int state) {
		this.key = key;
		this.name = name;
		this.skinId = skinId;
		this.value = value;
		this.state = state;
	}

	/**
	 * The name the fighter's units carry.
	 */
	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public int getSkinId() {
		return skinId;
	}

	/**
	 * Hit points at the start of the fight.
	 */
	public int getValue() {
		return value;
	}

	/**
	 * 6 when the fighter is out of the fight.
	 */
	public int getState() {
		return state;
	}
}
