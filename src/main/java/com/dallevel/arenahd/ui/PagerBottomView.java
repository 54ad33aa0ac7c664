/*
 * Row of page-indicator dots, one per page: the current dot uses activeColor and the others
 * inactiveColor. setCount recomputes the width and requests a layout, whereas setCurrunt only
 * redraws. onMeasure ignores the parent's specs and reports totalWidth by totalHeight, so the
 * width is 0 until setCount sets a count.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dallevel.arenahd.util.BitmapCache;

public class PagerBottomView extends View {

	public int count;
	public int current;
	public int activeColor = 0xFFFF3300;
	public int inactiveColor = 0x80000000;

	public int totalWidth;
	public int totalHeight;
	public int dotRadius;
	public int dotSpacing;

	public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PagerBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}
	
	public PagerBottomView(Context context) {
		super(context);
		setup(context);
	}
	
	public PagerBottomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup(context);
	}
	
	private void setup(Context context) {
		// Dots have a radius of 12 design units, and the row is exactly one dot high.
		dotRadius = BitmapCache.toPixels(12);
		dotSpacing = BitmapCache.size10;
		totalHeight = dotRadius + dotRadius;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int x = dotRadius;
		for (int i = 0; i < count; i++) {
			if (i == current)
				paint.setColor(activeColor);
			else
				paint.setColor(inactiveColor);
			canvas.drawCircle(x, dotRadius, dotRadius, paint);
			// Each dot takes a diameter plus one gap, so centres fall at r, 3r + s, 5r + 2s, and
			// so on.
			x += dotRadius + dotRadius + dotSpacing;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(totalWidth, totalHeight);
	}

	public void setCount(int count) {
		// A count equal to the current one is ignored; since count starts at 0, setCount(0)
		// triggers no layout.
		if (count != this.count) {
			this.count = count;
			// Counts diameters plus the gaps between dots: 3 dots of radius 12 px with 10 px
			// spacing give 72 + 20 = 92.
			this.totalWidth = this.count * dotRadius * 2 + (this.count - 1) * dotSpacing;
			this.requestLayout();
		}
	}

	public void setCurrunt(int current) {
		// A value outside 0..count-1 draws every dot as inactive.
		this.current = current;
		this.postInvalidate();		
	}
}
