/*
 * Contract for items that expose a key, a title, a subtitle and an icon url.
 */
package com.dallevel.data;

public interface Identifiable {
	String getKey();

	String getTitle();

	String getSubtitle();

	String getIconUrl();
}
