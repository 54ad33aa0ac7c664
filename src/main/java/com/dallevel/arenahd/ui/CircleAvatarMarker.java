/*
 * Turns an avatar bitmap into a circular map sprite with a photo border drawn above it.
 * updateSprite crops and scales the image, hands it to MapSprite2, then resets size, centring
 * offsets and the border; draw and getDrawY both lift the sprite by a quarter of its height.
 */
package com.dallevel.arenahd.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.BitmapCache;

class CircleAvatarMarker extends MapSprite2 {

	public CircleAvatarMarker(CopyOfExploreMapView map, Bitmap bitmap,
			int windSpeed, float posX, float posY, float scaleX, float scaleY) {
		super(map, bitmap, windSpeed, posX, posY, scaleX, scaleY);
	}

	Bitmap borderBitmap;
	int borderWidth, borderHeight;

	@Override
	protected void updateSprite(Bitmap bitmap, int windSpeed, float posX,
			float posY, float scaleX, float scaleY) {
		// Scales against a 640 reference, so a 128 px image with screenMin 480 becomes 128 * 480 /
		// 640 = 96 px; multiplying before dividing keeps integer precision.
		int w = bitmap.getWidth() * owner.screenMin / 640;
		int h = bitmap.getHeight() * owner.screenMin / 640;
		
		Bitmap bbitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bbitmap);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The radius comes from the width only, so an image taller than it is wide is cropped to a
		// circle of width w.
		c.drawCircle(w / 2, h / 2, w / 2, p);
		// SRC_ATOP keeps the bitmap only where the circle already painted pixels, which gives the
		// round crop.
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));		
		c.drawBitmap(bitmap, null, new Rect(0, 0, w, h), p);		
		
		super.updateSprite(bbitmap, windSpeed, posX, posY, scaleX, scaleY);
		
		this.width = w;
		this.height = h;
				
		offsetX = width / 2;
		offsetY = height / 2;
		
		borderBitmap = BitmapCache.loadResource(R.drawable.img_photo_border);
		borderWidth = borderBitmap.getWidth() * owner.screenMin / 640;
		borderHeight = borderBitmap.getHeight() * owner.screenMin / 640;
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		if (borderBitmap != null) {
			int l = x - borderWidth / 2;
			// The border top sits a quarter of the sprite height higher than centring alone,
			// matching the shift in getDrawY.
			int t = y - borderHeight / 2 - height / 4;
			
			drawRect.set(l, t, l + borderWidth, t + borderHeight);
			canvas.drawBitmap(borderBitmap, null, drawRect, owner.paint);
		}
	}
	
	@Override
	public int getDrawY() {
		return super.getDrawY() - height / 4;
	}
}
