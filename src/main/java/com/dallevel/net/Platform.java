package com.dallevel.net;

/**
 * The client's operating system, sent by name as "os".
 */
public enum Platform {
	android
}
