/*
 * Holds the application id passed to setAppId in a static field.
 */
package com.dallevel.tools;

public class AppConfig {

	public static void setAppId(String appId) {
		AppConfig.appId = appId;
	}

	private static String appId;
}
