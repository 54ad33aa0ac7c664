/*
 * Styles for showTip: Error and Info pick their own backgrounds, and Other takes the fallback
 * background.
 */
package com.dallevel.app;

public enum TipType {
	Error, Info, Other;

	private TipType() {
	}
}
