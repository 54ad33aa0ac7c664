/*
 * A map sprite that draws its bitmap clipped to a circle, with a border image above it. layout
 * first builds a circular copy of the bitmap, scaled by the map's short screen side. It then hands
 * that copy to MapSprite.layout, replaces the size with the circular copy's size and centres the
 * pivot. draw paints the circle through the base class and then the border, and both are raised by
 * a quarter of the height through getTop.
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

class CircleSprite extends MapSprite {
	Bitmap borderBitmap;
	int borderWidth;
	int borderHeight;
	final ExploreMapView map3;

	public CircleSprite(ExploreMapView view, Bitmap bitmap, int layer,
			float mapX, float mapY, float w, float h) {
		super(view, bitmap, layer, mapX, mapY, w, h);
		map3 = view;
	}
	
	@Override
	protected void layout(Bitmap bitmap,int layer, float mapX,float mapY, float w, float h) {
		// circularize
		int targetWidth = bitmap.getWidth()*map.screenShort/640;
		int targetHeight = bitmap.getHeight()*map.screenShort/640;
		Bitmap clippedBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(clippedBitmap);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // The filled circle acts as a mask; its radius is half the target width, so a non-square
        // bitmap gets a circle sized to its width.
        canvas.drawCircle(targetWidth/2, targetHeight/2, targetWidth/2, paint);
        // SRC_ATOP draws the source only where the circle already has alpha, so pixels outside the
        // circle stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
		Rect rect = new Rect(0, 0, targetWidth, targetHeight);
		canvas.drawBitmap(bitmap, null, rect,paint);
		
		// super.layout sets width, height and pivot with its 768-based scaling, so they are
		// overwritten afterwards with the circular bitmap's size and its centre.
		super.layout(clippedBitmap,layer, mapX, mapY, w, h);
		this.width = targetWidth;
		this.height = targetHeight;
		this.pivotX = this.width/2;
		this.pivotY = this.height/2;
		
		this.borderBitmap = BitmapCache.loadResource(R.drawable.img_photo_border);
		this.borderWidth = this.borderBitmap.getWidth()*map.screenShort/640;
		this.borderHeight = this.borderBitmap.getHeight()*map.screenShort/640;
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if(borderBitmap != null) {
			int l = (x-borderWidth/2);
			// The border is centred on x and on y lifted by a quarter of the sprite height, the
			// same lift getTop applies.
			int t = (y-borderHeight/2 - this.height/4);
			bounds.set(l, t, l+borderWidth, t + borderHeight);
			canvas.drawBitmap(borderBitmap, null, bounds, map3.paint);
		}
	}

	@Override
	public int getTop() {
		int top = super.getTop();
		// MapSprite.draw calls getTop, so this lift also raises the circular bitmap itself and
		// keeps it aligned with the border.
		top -= this.height/4;
		return top;
	}
}
