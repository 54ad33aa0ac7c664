/*
 * TextView whose text size and optional fixed width and height are taken from custom attributes,
 * given in design units and converted to pixels by BitmapCache.toPixels. applyAttrs sets these at
 * construction. onMeasure writes the fixed sizes into the layout params before normal measuring.
 * The setTextSize(float) override keeps baseTextSize in step with the size actually applied.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallevel.arenahd.AttrIds;
import com.dallevel.arenahd.util.BitmapCache;

public class JZTextView extends TextView {

	protected int fixedWidth;
	protected int fixedHeight;
	protected float baseTextSize;

	public JZTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyAttrs(context, attrs);
	}

	public JZTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttrs(context, attrs);
	}

	public JZTextView(Context context) {
		super(context);
		applyAttrs(context, null);
	}

	public void applyAttrs(Context context, AttributeSet attrs) {
		if (attrs == null) {
			// Without attributes, the text size defaults to 22 design units, and no width or
			// height is fixed.
			baseTextSize = BitmapCache.toPixels(22);
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize);
		} else {
			TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.RotateImageBg);
			// Styleable index 7 is the text size (default 22), while 8 and 9 are the width and
			// height, where 0 means not fixed.
			baseTextSize = a.getInt(7, 22);
			baseTextSize = BitmapCache.toPixels((int)baseTextSize);
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize);
			fixedWidth = a.getInteger(8, 0);
			fixedWidth = BitmapCache.toPixels(fixedWidth);
			fixedHeight = a.getInteger(9, 0);
			fixedHeight = BitmapCache.toPixels(fixedHeight);
			a.recycle();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (fixedWidth > 0 || fixedHeight > 0) {
			ViewGroup.LayoutParams lp = this.getLayoutParams();
			if (lp != null) {
				if (fixedWidth > 0 && lp.width != fixedWidth)
					;
				if (fixedHeight > 0)
					;
				// Only a positive fixed size replaces the layout value; 0 keeps whatever the
				// layout declared.
				lp.width = fixedWidth > 0 ? fixedWidth : lp.width;
				lp.height = fixedHeight > 0 ? fixedHeight : lp.height;
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void setTextSize(float size) {
		// Unlike TextView's default unit, the value is taken as pixels, and it is also stored as
		// baseTextSize.
		baseTextSize = size;
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
