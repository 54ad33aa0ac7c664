/*
 * Callbacks for arena events: two paired chat targets, plain notices, and attacker-versus-defender
 * event text.
 */
package com.dallevel.arenahd.model;

public interface ArenaEventListener {
	
	void onPair(ChatTarget chatTarget1, ChatTarget chatTarget2);
	void onNotice(String content);
	void onEvent(String attacker, String defender, String content);

}
