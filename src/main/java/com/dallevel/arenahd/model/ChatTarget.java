package com.dallevel.arenahd.model;

/**
 * One side of a message-wall conversation: the player's key, the skin drawn as the avatar, and
 * the name shown.
 */
public class ChatTarget {

	private String id;
	private int skin;
	private String name;

	public ChatTarget(String id, int skin, String name) {
		this.id = id;
		this.skin = skin;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public int getSkin() {
		return skin;
	}

	public String getName() {
		return name;
	}
}
