/*
 * Bar that fills its image from the left in proportion to current over max, and writes
 * "current/max" centred on it, or a max-level string when max is 0 or below. setProgress clamps
 * the value and schedules a redraw. When the bar is full, onDraw draws the whole image. Otherwise
 * it builds a shortened copy whose right half is re-shaped from the image's own right end, so the
 * bar keeps its end piece at any fill. onMeasure sizes the view to the image's scaled size.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.BitmapCache;

public class LevelBar extends View {
	private Bitmap barImage;
	private Paint bitmapPaint;
	private Paint maskPaint;
	private int maxValue = 0;
	private int barWidth;
	private int barHeight;
	private int currentValue = 0;
	private Rect dstRect = new Rect();
	private Paint textPaint;
	private Context context;

	public LevelBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public LevelBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		barImage = BitmapCache.loadUiResource(R.drawable.img_home_exp);
		// These sizes are scaled to BitmapCache.rawOptions.inDensity and are only used by
		// onMeasure.
		barWidth = barImage.getScaledWidth(BitmapCache.rawOptions.inDensity);
		barHeight = barImage.getScaledHeight(BitmapCache.rawOptions.inDensity);
		maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(BitmapCache.toPixels(24));
		textPaint.setColor(Color.WHITE);
		// DST_ATOP keeps the copy's colours but takes its alpha from the pasted piece, so the cut
		// half gets the outline of the bar's right end.
		PorterDuffXfermode maskModel = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);
		maskPaint.setXfermode(maskModel);
	}

	public void setProgress(int max, int current) {
		maxValue = max;
		// Clamps to 0..max: (100, 150) becomes 100 and (100, -5) becomes 0. With a negative max,
		// the result is max itself.
		currentValue = Math.min(Math.max(current, 0), max);
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		int width = getWidth();
		int height = getHeight();
		int left = 0;
		// A negative max draws the bar full and a max of 0 leaves it empty. Otherwise the fill is
		// rounded: current 30, max 120 and width 200 give 50.
		if (maxValue < 0) {
			left = width;
		} else if (maxValue > 0) {
			if (currentValue > maxValue) {
				left = width;
			} else {
				left = (int) (currentValue * width * 1.0f / maxValue + 0.5);
			}
		}
		if (left > 0) {
			if (left == width) {
				dstRect.set(0, 0, width, height);
				canvas.drawBitmap(barImage, null, dstRect, bitmapPaint);
			} else {
				final int bw = barImage.getWidth();
				final int bh = barImage.getHeight();
				// Converts the fill width from view pixels to bitmap pixels: left 50, width 200
				// and bw 400 give 100.
				int maskWidth = Math.min(left * bw / width, bw);
				if (maskWidth > 0) {
					// cut the filled part and paste the bar's right end onto it
					Bitmap b = Bitmap.createBitmap(barImage, 0, 0, maskWidth, bh);
					// A Canvas needs a mutable bitmap, so the sub-bitmap is copied as mutable
					// ARGB_8888 and then recycled. Both bitmaps are created anew on every partial
					// draw.
					Bitmap copy = b.copy(Bitmap.Config.ARGB_8888, true);
					b.recycle();
					Canvas c = new Canvas(copy);
					Rect srcRect = new Rect();
					// With maskWidth 100 and bw 400, the right half of the copy, x 50..100,
					// receives the image's last 50 pixels, x 350..400.
					dstRect.set(maskWidth / 2, 0, maskWidth, bh);
					srcRect.set(bw - maskWidth / 2, 0, bw, bh);
					c.drawBitmap(barImage, srcRect, dstRect, maskPaint);

					// The shortened copy is stretched to the filled part of the view, left wide
					// and full height.
					dstRect.set(0, 0, left, height);
					canvas.drawBitmap(copy, null, dstRect, bitmapPaint);
				}
			}
		}

		// A negative max shows a full bar and the max-level text, whereas 0 shows an empty bar
		// with the same text.
		String buffer = (maxValue > 0 ? currentValue + "/" + maxValue : context.getString(R.string.txt_msg_max));

		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		float max = fontMetrics.bottom;
		float min = fontMetrics.top;
		float fontHeight = max - min;

		float h = getHeight();
		// The result is (h - top - bottom) / 2, which centres the font box: h 40, top -30 and
		// bottom 8 give a baseline of 31.
		h -= (h - fontHeight) / 2;
		h -= max;
		canvas.drawText(buffer, getWidth() / 2, h, textPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// prefer the bar image's own size when it is known
		int stdHeight = barHeight;
		int stdWidth = barWidth;

		// The parent's measure specs are overridden whenever the image size is known; the measured
		// size is used only when it is 0.
		int mWidth = stdWidth > 0 ? stdWidth : super.getMeasuredWidth();
		int mHeight = stdHeight > 0 ? stdHeight : super.getMeasuredHeight();

		super.setMeasuredDimension(mWidth, mHeight);

	}
}
