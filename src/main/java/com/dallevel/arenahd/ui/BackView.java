/*
 * Tiles one background bitmap, decoded once in the constructor, over the screen. onDraw uses the
 * display size rather than the view's own size. It adds one more tile in a direction when the size
 * is not an exact multiple, so the last tile is cut at the edge.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.dallevel.arenahd.R;

public class BackView extends View {
	private Context context;
	
	private Bitmap tile;
	private int tileWidth;
	private int tileHeight;
	
	public BackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		// init cell
		Resources r = this.context.getResources();
		tile = BitmapFactory.decodeResource(r, R.drawable.background_cell);
		
		tileWidth = tile.getWidth();
		tileHeight = tile.getHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		int height = context.getResources().getDisplayMetrics().heightPixels;
		
		// check additional tile
		boolean extraX = (width % tileWidth) > 0;
		boolean extraY = (height % tileHeight) > 0;
		
		// Example: width 1080 and tile width 100 give 10 whole tiles plus one extra, so 11.
		int row = (width / tileWidth) + ((extraX) ? 1 : 0);
		int col = (height / tileHeight) + ((extraY) ? 1 : 0);
		
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				canvas.drawBitmap(tile, i * tileWidth, j * tileHeight, null);
			}
		}
	}
}
