/*
 * Sprite on the explore map whose size, position and anchor offset are scaled by owner.screenMin
 * over 768. The constructor stores the converted values through updateSprite. draw subtracts the
 * anchor offset, multiplied by scale when scale is positive, and stretches the bitmap into the
 * resulting rect.
 */
package com.dallevel.arenahd.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

class MapSprite2 {
	final CopyOfExploreMapView owner;
	int x;
	int y;
	int width;
	int height;
	int offsetX;
	int offsetY;

	Bitmap bitmap;
	int frame;
	float scale;
	Rect drawRect;

	public MapSprite2(CopyOfExploreMapView explore, Bitmap bmp, int frame,
			float i, float j, float drawX, float drawY) {
		owner = explore;
		drawRect = new Rect();
		updateSprite(bmp, frame, i, j, drawX, drawY);
	}

	// scales the source values from a 768 pixel reference to the view size
	protected void updateSprite(Bitmap bmp, int frame, float i, float j,
			float drawX, float drawY) {
		bitmap = bmp;
		if (bitmap != null) {
			// e.g. screenMin 1536 turns a 40-pixel-wide bitmap into 80.
			width = bitmap.getWidth() * owner.screenMin / 768;
			height = bitmap.getHeight() * owner.screenMin / 768;
		}
		x = (int) (frame + owner.screenMin * i / 768);
		// The cast binds to j alone, so j is truncated before scaling; e.g. j 10.7 with screenMin
		// 384 gives 10 * 384 / 768 = 5.
		y = (int) j * owner.screenMin / 768;
		offsetX = (int) drawX * owner.screenMin / 768;
		offsetY = (int) drawY * owner.screenMin / 768;
	}

	public int getDrawX() {
		// A scale of 0, the field default, leaves the offset unscaled.
		return x - (int) (scale > 0 ? scale * offsetX : offsetX);
	}

	public int getDrawY() {
		return y - (int) (scale > 0 ? scale * offsetY : offsetY);
	}

	public void draw(Canvas canvas) {
		int bx = getDrawX();
		int by = getDrawY();
		if (bitmap != null) {
			drawRect.set(bx, by, bx + width, by + height);
			// A null source rect draws the whole bitmap stretched to width by height.
			canvas.drawBitmap(bitmap, null, drawRect, owner.paint);
		}
	}
}
