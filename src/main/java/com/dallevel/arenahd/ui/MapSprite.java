/*
 * The base map sprite. layout turns map coordinates, pivot and bitmap size into screen pixels by
 * scaling with screenShort/768, and draw paints the bitmap into bounds so that its pivot lands on
 * (x, y). The constructor calls the overridable layout, so a subclass's version runs before that
 * subclass's own field initialisers and constructor body.
 */
package com.dallevel.arenahd.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

class MapSprite {
	int x;
	int y;
	Bitmap bitmap;
	int width;
	int height;
	float scale;
	int layer;
	int pivotX;
	int pivotY;
	final ExploreMapView map;
	Rect bounds;
	
	public MapSprite(ExploreMapView view, Bitmap bitmap, int layer,
			float mapX, float mapY, float w, float h) {
		map = view;
		bounds = new Rect();
		layout(bitmap,layer,mapX,mapY,w,h);
	}
	
	public void draw(Canvas canvas) {
		int paintingX = getLeft();
		int paintingY = getTop();
		
		if(bitmap != null) {
			bounds.set(paintingX, paintingY, paintingX+width, paintingY+height);
			canvas.drawBitmap(bitmap, null, bounds, map.paint);
		}
	}
	
	protected void layout(Bitmap bitmap,int layer, float mapX,float mapY, float w, float h) {
		this.bitmap = bitmap;
		if(bitmap != null) {
			// E.g. a 96-pixel bitmap with screenShort 1536 gives 96*1536/768 = 192; a null bitmap
			// keeps the previous size.
			this.width = bitmap.getWidth()*map.screenShort/768;
			this.height = bitmap.getHeight()*map.screenShort/768;
		}
		// layer is added to the already scaled x without being scaled itself.
		this.x = (int) (layer + mapX*map.screenShort/768);
		// The cast binds to mapY alone, so mapY is truncated before scaling, while mapX above is
		// scaled as a float and then truncated.
		this.y = (int)mapY*map.screenShort/768;
		this.pivotX = (int)w*map.screenShort/768;
		this.pivotY = (int)h*map.screenShort/768;
	}

	public int getTop() {
		// A scale of zero or below means the pivot offset is used as is; draw still uses the
		// unscaled width and height.
		return y-(int)(scale>0?pivotY*scale:pivotY);
	}

	public int getLeft() {
		return x-(int)(scale>0?pivotX*scale:pivotX);
	}

}
