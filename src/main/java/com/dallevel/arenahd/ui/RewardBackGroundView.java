/*
 * Draws one bitmap, taken from an un-namespaced src resource attribute, stretched to the view's
 * full width with its aspect ratio kept and its bottom edge pinned to the view's bottom.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dallevel.arenahd.util.BitmapCache;

public class RewardBackGroundView extends View {
	private Bitmap bitmap;
	private Paint paint = new Paint(2);

	public RewardBackGroundView(Context context) {
        super(context);
		loadSrc(context, null);
    }

	public RewardBackGroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadSrc(context, attrs);
	}

	public RewardBackGroundView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadSrc(context, attrs);
	}

	private void loadSrc(Context context, AttributeSet attrs) {
		if (attrs != null) {
			int resId = attrs.getAttributeResourceValue(null, "src", -1);
			// A missing attribute yields -1, so no bitmap is loaded and onDraw draws nothing.
			if (resId > 0) {
				bitmap = BitmapCache.loadUiResource(resId);
			}
		}
	}

	@Override
    protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int viewWidth = getWidth();
			int viewHeight = getHeight();
			// Example: a 400x200 bitmap in an 800x300 view gives toHeight 400 and top -100, so the
			// upper 100 pixels fall outside the view.
			int toHeight = viewWidth * height / width;
			int top = viewHeight - toHeight;
			canvas.drawBitmap(bitmap, null, new Rect(0, top, 0 + viewWidth, top + toHeight), paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
