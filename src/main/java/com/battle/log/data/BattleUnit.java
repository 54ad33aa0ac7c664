package com.battle.log.data;

/**
 * One unit on the field of a fight: a hero, a pet or a summoned tower (see BattleRecord).
 */
public class BattleUnit {

	private String unitId;
	private int type;
	private String dataId;
	private int skinId;
	private int count;
	private String name;
	private boolean playerSide;

	BattleUnit(String unitId, int type, String dataId, int skinId, int count, String name,
			boolean playerSide) {
		this.unitId = unitId;
		this.type = type;
		this.dataId = dataId;
		this.skinId = skinId;
		this.count = count;
		this.name = name;
		this.playerSide = playerSide;
	}

	public String getUnitId() {
		return unitId;
	}

	public int getType() {
		return type;
	}

	public String getDataId() {
		return dataId;
	}

	public int getSkinId() {
		return skinId;
	}

	public int getCount() {
		return count;
	}

	public String getName() {
		return name;
	}

	/**
	 * True for the units of the left side, the player's.
	 */
	public boolean isPlayerSide() {
		return playerSide;
	}
}
