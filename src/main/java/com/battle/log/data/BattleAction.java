package com.battle.log.data;

/**
 * One action of a fight: who acted, the action type, the unit aimed at and a value (see
 * BattleRecord).
 */
public class BattleAction {

	private BattleUnit actor;
	private int type;
	private String data;
	private BattleUnit target;

	public BattleAction(BattleUnit actor, int type, String data) {
		this.actor = actor;
		this.type = type;
		this.data = data;
	}

	public BattleUnit getActor() {
		return actor;
	}

	public int getType() {
		return type;
	}

	public String getData() {
		return data;
	}

	/**
	 * The unit aimed at, or null.
	 */
	public BattleUnit getTarget() {
		return target;
	}

	/**
	 * Sets the unit that getTarget returns.
	 */
	public void setSource(BattleUnit target) {
		this.target = target;
	}
}
