/*
 * Two-method callback: onProgress receives an int, and onComplete takes no arguments.
 */
package com.dallevel.arenahd.ui;

public interface OnProgressListener {
	void onProgress(int percentage);
	
	void onComplete();
}
