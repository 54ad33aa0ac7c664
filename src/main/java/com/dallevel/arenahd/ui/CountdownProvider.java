/*
 * Abstract source of a remaining time in milliseconds, supplied by subclasses.
 */
package com.dallevel.arenahd.ui;

public abstract class CountdownProvider {
	public abstract long remainingMillis();
}
