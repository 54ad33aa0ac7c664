/*
 * Callbacks for timed battle entries with a key and parameters, and for plain messages.
 */
package com.dallevel.arenahd.model;

public interface BattleListener {
	
	void onBattle(long when, String text, String key, String params);
	void onMessage(String text);

}
