/*
 * Map sprite variant that keeps the source values unscaled: width and height come straight from
 * the bitmap, and positions are only truncated to int. It draws the bitmap at its natural size at
 * the anchored position, whereas the base class stretches it into a scaled rect.
 */
package com.dallevel.arenahd.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

class MapBitmapSprite extends MapSprite2 {
	final CopyOfExploreMapView owner2;

	public MapBitmapSprite(CopyOfExploreMapView explore, Bitmap bitmap, int frame,
			float i, float j, float drawX, float offsetY) {
		super(explore, bitmap, frame, i, j, drawX, offsetY);
		this.owner2 = explore;
	}

	/**
	 * Runs from the superclass constructor before owner2 is assigned, so it must not use owner2.
	 */
	@Override
	protected void updateSprite(Bitmap bitmap, int frame, float i, float j,
			float drawX, float offsetY) {
		this.bitmap = bitmap;
		if (bitmap != null) {
			this.width = bitmap.getWidth();
			this.height = bitmap.getHeight();
		}
		// The frame argument is added to the x position, as in the base class.
		this.x = (int) (frame + i);
		this.y = (int) j;
		this.offsetX = (int) drawX;
		this.offsetY = (int) offsetY;
	}

	@Override
	public void draw(Canvas canvas) {
		int drawX = getDrawX();
		int drawY = getDrawY();
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, drawX, drawY, owner2.paint);
		}
	}

}
