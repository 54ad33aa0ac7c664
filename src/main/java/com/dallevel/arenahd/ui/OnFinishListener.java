/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package com.dallevel.arenahd.ui;

public interface OnFinishListener {

	void onAction();
}
