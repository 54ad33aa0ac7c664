/*
 * Abstract callback with one no-argument execute method that subclasses implement.
 */
package com.dallevel.arenahd.ui;

public abstract class ActionCallback2 {
	public abstract void execute();
}
