package com.dallevel.data;

/**
 * A message the platform delivers: a chat message, a group message or a notification.
 */
public interface IDallevelMsg {
	int getType();

	/** The id of the user (or, for some notifications, the group) it comes from. */
	String getFrom();

	/** The text it carries; messages are sent with it as "payload". */
	String getContent();
}
