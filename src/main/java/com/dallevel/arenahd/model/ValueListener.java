/*
 * Callback reporting a message together with an integer value.
 */
package com.dallevel.arenahd.model;

public interface ValueListener {
	
	void onValue(String message, int value);

}
