/*
 * Declares the description, id, secondary key and version that a config such as GameConfig
 * reports.
 */
package com.dallevel.arenahd.model;

public interface Identifiable {
	public String getDescription();
	public int getId();
	public String getKey2();
	public int getVersion();
	
}
