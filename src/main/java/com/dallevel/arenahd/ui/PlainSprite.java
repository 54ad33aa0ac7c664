/*
 * A map sprite without MapSprite's screen scaling: layout takes the bitmap size, coordinates and
 * pivot as given. draw paints the bitmap at its natural size at the top-left worked out from the
 * pivot.
 */
package com.dallevel.arenahd.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

class PlainSprite extends MapSprite {

	final ExploreMapView map2;
	
	public PlainSprite(ExploreMapView view, Bitmap bitmap, int layer,
			float mapX, float mapY, float w, float h) {
		super(view, bitmap, layer, mapX, mapY, w, h);
		map2 = view;
	}
	
	@Override
	protected void layout(Bitmap bitmap,int layer, float mapX,float mapY, float w, float h) {
		this.bitmap = bitmap;
		if(bitmap != null) {
			this.width = bitmap.getWidth();
			this.height = bitmap.getHeight();
		}
		// As in the base class, layer is added to mapX before truncation.
		this.x = (int) (layer + mapX);
		this.y = (int) mapY;
		this.pivotX = (int)w;
		this.pivotY = (int)h;
	}


	@Override
	public void draw(Canvas canvas) {
		int paintingX = getLeft();
		int paintingY = getTop();
		
		if(bitmap != null) {
			// Drawing by position ignores bounds, width and height, so scale only changes the
			// pivot offset through getLeft and getTop.
			canvas.drawBitmap(bitmap, paintingX,paintingY,map2.paint);
		}
	}
}
