/*
 * Draws the menu_current highlight image centred on a point given to setCenter in design units,
 * which toPixels converts to pixels. On every draw, onDraw fetches the bitmap through BitmapCache
 * and creates a new Rect and Paint.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.BitmapCache;

public class MenuSelectView extends View {

	int centerX;
	int centerY;

	public MenuSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCenter(int x, int y) {
		// Stored in pixels so onDraw can use the values directly.
		centerX = BitmapCache.toPixels(x);
		centerY = BitmapCache.toPixels(y);
		this.postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = BitmapCache.loadUiResource(R.drawable.menu_current);
		int w = bitmap.getScaledWidth(BitmapCache.rawOptions.inDensity);
		int h = bitmap.getScaledHeight(BitmapCache.rawOptions.inDensity);
		// The image is centred on the point: a centre of 100 with a width of 40 spans 80..120.
		int left = centerX - w / 2;
		int top = centerY - h / 2;
		canvas.drawBitmap(bitmap, null, new Rect(left, top, left + w, top + h), new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
	}
}
