/*
 * Draws one bitmap centered in the view, either still or spinning about the view's center. start
 * resets the clock and sets the rotating flag, and onDraw keeps requesting another frame while the
 * flag holds. stop therefore just lets the next frame be the last one, drawn unrotated.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dallevel.arenahd.AttrIds;
import com.dallevel.arenahd.util.BitmapCache;

public class RotateView extends View {
	private long startTime;
	private Bitmap bitmap;
	private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private int bitmapWidth;
	private int bitmapHeight;
	private boolean rotating;

	/**
	 * Built without attributes, the view draws nothing until setBm is called.
	 */
	public RotateView(Context context) {
        super(context);
    }

    public RotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttrs(context, attrs);
    }

    public RotateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttrs(context, attrs);
    }

	private void loadAttrs(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs, AttrIds.RotateImageBg);
		// Index 2 of that styleable names the bitmap resource; 0 means none, which leaves bitmap
		// null until setBm.
		int resId = array.getResourceId(2, 0);
        if (resId > 0) {
            bitmap = BitmapCache.loadUiResource(resId);
			// Scaled to the cache's raw density; onDraw uses these sizes for centering and for the
			// destination rect.
			bitmapWidth = bitmap.getScaledWidth(BitmapCache.rawOptions.inDensity);
			bitmapHeight = bitmap.getScaledHeight(BitmapCache.rawOptions.inDensity);
        }
		array.recycle();
	}
	
	public void start() {
		startTime = System.currentTimeMillis();
		rotating = true;
		postInvalidate();
    }
	
	public void stop() {
		rotating = false;
	}

	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
		if (bitmap != null) {
			int width = getWidth();
			int height = getHeight();
			int left = (width - bitmapWidth) / 2;
			int top = (height - bitmapHeight) / 2;

			if (rotating) {
                long elapsed = System.currentTimeMillis() - startTime;
				canvas.save();
				// One full turn every 10.8 s: 5400 ms elapsed gives 5400 / 30 = 180 degrees.
				float angle = (int) (elapsed % 10800) / 30.0f;
				canvas.rotate(angle, width / 2, height / 2);
				canvas.drawBitmap(bitmap, null, new Rect(left, top, left + bitmapWidth, top + bitmapHeight), paint);
				canvas.restore();
			} else {
				canvas.drawBitmap(bitmap, left, top, paint);
			}
			
			if (rotating) {
				postInvalidate();
			}
		}
	}

	public void setBm(int res) {
		setBm(BitmapCache.loadResourceCached(res, false));
	}

	public void setBm(Bitmap bm) {
        // The bitmap must not be null, since its scaled size is read right away.
        bitmap = bm;
		bitmapWidth = bitmap.getScaledWidth(BitmapCache.rawOptions.inDensity);
		bitmapHeight = bitmap.getScaledHeight(BitmapCache.rawOptions.inDensity);
        postInvalidate();
    }
}
