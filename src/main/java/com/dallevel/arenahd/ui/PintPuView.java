/*
 * Fills its whole area with a bitmap repeated in both directions. setImg installs the bitmap as a
 * repeating BitmapShader on the shared paint and redraws, and onDraw covers the view with one
 * rectangle painted through it. Until setImg is called, the paint has no shader and draws in its
 * default black.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class PintPuView extends View {

	private Paint paint;

	public PintPuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	}
	public PintPuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect r = new Rect(0, 0, this.getWidth(), this.getHeight());
		canvas.drawRect(r, paint);
	}
	public void setImg(Bitmap img) {
		// The tiles start at the canvas origin, which is the view's top-left corner here, and
		// repeat from there.
		paint.setShader(new BitmapShader(img, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
		this.postInvalidate();
	}

}
