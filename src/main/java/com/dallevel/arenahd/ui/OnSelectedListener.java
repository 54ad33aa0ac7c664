/*
 * Single-method callback that receives one int through onSelected.
 */
package com.dallevel.arenahd.ui;

public interface OnSelectedListener {

	void onSelected(int poi);
}
