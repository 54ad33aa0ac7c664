/*
 * Sends one chat message's text and returns a UUID.
 */
package com.dallevel.fragment;

import java.util.UUID;

public interface MessageSender {
	/**
	 * 发送聊天消息
	 */
	UUID sendMessage(String message);
}
