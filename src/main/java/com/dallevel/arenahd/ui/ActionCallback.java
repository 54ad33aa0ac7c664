/*
 * Abstract hook; callers subclass it to run code when an action fires.
 */
package com.dallevel.arenahd.ui;

public abstract class ActionCallback {
	public abstract void onAction();
}
