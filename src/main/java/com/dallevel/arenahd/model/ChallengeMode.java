package com.dallevel.arenahd.model;

/**
 * One working mode of a mine, from an entry of its MODES list: the mode id (ID), its EX value and
 * the amount a finished run gathers (CNT).
 */
public class ChallengeMode {

	private int id;
	private int exp;
	private int amount;

	public ChallengeMode(int id, int exp, int amount) {
		this.id = id;
		this.exp = exp;
		this.amount = amount;
	}

	public int getId() {
		return id;
	}

	public int getAmount() {
		return amount;
	}
}
