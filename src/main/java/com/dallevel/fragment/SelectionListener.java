/*
 * Told by the member adapter when a check is added or removed.
 */
package com.dallevel.fragment;

public interface SelectionListener {

	public void onSelectionChanged(boolean selected);
}
