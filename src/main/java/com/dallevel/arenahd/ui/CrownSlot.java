/*
 * Holds the position, selection flag and bitmap of one slot in a FuseCrownView; a new slot starts
 * unselected.
 */
package com.dallevel.arenahd.ui;

import android.graphics.Bitmap;

class CrownSlot {
	int x;
	int y;
	boolean selected;
	Bitmap bitmap;
	final FuseCrownView view;
	
	CrownSlot(FuseCrownView view) {
		this.view=view;
		selected=false;
	}
}
