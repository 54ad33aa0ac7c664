/*
 * A plain holder for a name, a description, a cost, a duration and an options list; only the cost
 * and the duration can be changed later.
 */
package com.dallevel.arenahd.model;

import java.util.ArrayList;

public class TableRow {
	private int cost;
	private String description;
	private int duration;
	private String name;
	private ArrayList options;

	public TableRow(String name, String description, int cost, int duration, ArrayList options) {
		this.name = name;
		this.description = description;
		this.cost = cost;
		this.duration = duration;
		// The options list object is stored as given, so changes the caller makes to it show
		// through getOptions.
		this.options = options;
	}

	public String getName() {
		return this.name;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getCost() {
		return this.cost;
	}

	public int getDuration() {
		return this.duration;
	}

	public ArrayList getOptions() {
		return this.options;
	}
}
