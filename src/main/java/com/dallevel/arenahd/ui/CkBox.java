/*
 * A CheckBox built only from layout attributes: the three-argument constructor passes a zero
 * default style, and the drawable-state hook defers to CheckBox.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CkBox extends CheckBox {
	public CkBox(Context c, AttributeSet attrs) {
		this(c, attrs, 0);
	}
	
	public CkBox(Context c, AttributeSet attrs, int defs) {
		super(c, attrs, defs);
	}
	
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
	}
}
