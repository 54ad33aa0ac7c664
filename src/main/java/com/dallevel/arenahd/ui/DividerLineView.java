/*
 * Draws a dashed horizontal line along the top edge in color_1, with 8-pixel dashes, 2-pixel gaps
 * and a stroke of twice BitmapCache.baseScale; the stroke is centred on y 0, so only its lower
 * half falls inside the view.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.BitmapCache;

public class DividerLineView extends View {
	private int segmentLength;
	private int gapLength;
	private Paint paint;

	public DividerLineView(Context c) {
		super(c);
		setup(c);
	}

	public DividerLineView(Context c, AttributeSet attrs) {
		super(c, attrs);
		setup(c);
	}

	public DividerLineView(Context c, AttributeSet attrs, int defs) {
		super(c, attrs, defs);
		setup(c);
	}

	private void setup(Context context) {
		segmentLength = 8;
		gapLength = 2;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		int color = context.getResources().getColor(R.color.color_1);
		paint.setColor(color);
		paint.setStrokeWidth(2 * BitmapCache.baseScale);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int current = segmentLength;
		// For width 25 the dashes cover 0-8, 10-18 and 20-28; the last dash runs past the width
		// and is clipped.
		for(int i = 0; i < width; current = i + segmentLength) {
			canvas.drawLine(i, 0, current, 0, paint);
			i = current + gapLength;
		}
	}
}
