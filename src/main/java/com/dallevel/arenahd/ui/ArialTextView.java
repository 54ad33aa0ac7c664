/*
 * Text view that switches to the platform's default bold typeface in each of its three
 * constructors, after the superclass has applied any XML attributes.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class ArialTextView extends TextView {
	public ArialTextView(Context context) {
		super(context);
		applyBoldFont();
	}
	
	public ArialTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyBoldFont();
	}
    public ArialTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyBoldFont();
    }
    
    private void applyBoldFont() {
    	super.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
