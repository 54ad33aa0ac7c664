/*
 * Draws its bitmap scaled to cover the whole view with its aspect ratio kept, centered so any
 * overflow is cropped equally on both sides; nothing is drawn until setBm supplies a bitmap.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ScaleImageView extends View {
	private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	private Bitmap bitmap;

	public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
    protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null) {
			int vW = getWidth();
			int vH = getHeight();
			int bW = bitmap.getWidth();
			int bH = bitmap.getHeight();

			int toW;
			int toH;
			// Compares aspect ratios by cross-multiplying; a 300x100 view and a 100x100 bitmap
			// give 30000 > 10000, so the bitmap becomes 300x300 drawn at top -100.
			if (vW * bH > vH * bW) {
				toW = vW;
				toH = bH * toW / bW;
            } else {
				toH = vH;
				toW = bW * toH / bH;
            }

			int left = (vW - toW) / 2;
			int top = (vH - toH) / 2;
			canvas.drawBitmap(bitmap, null, new Rect(left, top, left + toW, top + toH), paint);
        }
	}

	public void setBm(Bitmap bitmap) {
		this.bitmap = bitmap;
		postInvalidate();
	}
}
