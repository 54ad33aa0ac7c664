/*
 * Base view for a scroll-style dialog that unrolls from its center outward and rolls back up when
 * dismissed. Subclasses supply the inner picture through getContent. drawSlide paints the
 * background and content clipped to the current offset, then the two axis bitmaps at the edges.
 * onDraw advances offset from elapsed time and keeps scheduling frames until the animation ends.
 * dismiss switches to closing mode, and the dismiss listener runs when closing finishes, while
 * notifyDismissed fires both listeners at once; drawWrappedText is a static line-breaking helper
 * for subclasses.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.BitmapCache;

public abstract class AnimatedDialogView extends View {
	/**
	 * Static, so every new instance overwrites both with the same values; onDraw uses animDuration
	 * as the distance unrolled per 100 ms of elapsed time.
	 */
	private static long animDuration;
	private static int margin;
	/**
	 * Added to half the axis width to get the half-width of the revealed area; it grows while
	 * opening and shrinks to 0 while closing.
	 */
	private int offset;
	/**
	 * Offset at the moment dismiss was called; closing subtracts the elapsed distance from it.
	 */
	private int stopOffset;
	/**
	 * 0 means the current phase has not drawn a frame yet; onDraw sets it on its first draw.
	 */
	private long startTime;
	private boolean opening = true;
	private Bitmap leftAxis;
	private Bitmap background;
	protected int width;
	protected int height;
	/**
	 * Bitmap filtering smooths the scaled drawing in drawSlide; subclasses reuse this paint for
	 * their content.
	 */
	protected Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private PopupWindow.OnDismissListener dismissListener;
	private OnClickListener okListener;

	public final void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		dismissListener = listener;
	}

	public final void setOnOkListener(OnClickListener listener) {
		okListener = listener;
	}

	public AnimatedDialogView(Context context) {
		super(context);
		animDuration = BitmapCache.toPixels(60);
		margin = BitmapCache.toPixels(40);
		leftAxis = BitmapCache.loadResource(R.drawable.left_axis);
		background = BitmapCache.loadResource(R.drawable.scroll_dialog_back);
		// Width and height are in unscaled design units; getTWidth and getTHeight convert them
		// with toPixels, and drawSlide scales the canvas by scaleFactor.
		width = 781;
		height = 624;
	}

	protected abstract Bitmap getContent();

	/**
	 * Closing starts from the current offset; resetting startTime makes onDraw measure closing
	 * time from the next frame.
	 */
	public void dismiss() {
		opening = false;
		stopOffset = offset;
		startTime = 0;

		invalidate();
	}

	/**
	 * Fires the dismiss listener and then the ok listener right away, without playing the closing
	 * animation.
	 */
	protected void notifyDismissed() {
		if (dismissListener != null) {
			dismissListener.onDismiss();
		}
		if (okListener != null) {
			okListener.onClick(this);
		}
	}

	public int getTHeight() {
		return BitmapCache.toPixels(height);
	}

	public int getTWidth() {
		return BitmapCache.toPixels(width);
	}

	/**
	 * Returns sx, the x of the left axis; e.g. width 781 gives centerX 390, and with a 60-wide
	 * axis and offset 100 the clip spans 260 to 520 and sx is 230.
	 */
	private int drawSlide(Canvas canvas) {
		int centerX = width / 2;
		int sx = centerX - leftAxis.getWidth() - offset;
		int halfLength = leftAxis.getWidth() / 2 + offset;

		// background
		canvas.save();
		canvas.scale(BitmapCache.scaleFactor, BitmapCache.scaleFactor);
		canvas.clipRect(centerX - halfLength, 0, centerX + halfLength, height);
		canvas.drawBitmap(background, 0, 0, paint);
		canvas.drawBitmap(getContent(), 0, 0, paint);
		canvas.restore();

		// left axis
		canvas.save();
		canvas.scale(BitmapCache.scaleFactor, BitmapCache.scaleFactor);
		canvas.drawBitmap(leftAxis, sx, 0, paint);

		// right axis
		canvas.scale(-1.0f, 1.0f, width / 2, 0);
		canvas.drawBitmap(leftAxis, sx, 0, paint);
		canvas.restore();
		return sx;
	}

	public static void drawWrappedText(String text, int x, int y, int maxWidth,
			Paint paint, Canvas canvas) {
		Rect bounds = new Rect();
		// The soft limit is the larger of maxWidth minus margin and 80% of maxWidth; e.g. maxWidth
		// 500 with a margin of 40 gives max(460, 400) = 460.
		int softWrapWidth = (int) Math.max(maxWidth - margin, maxWidth * 0.8f);
		paint.getTextBounds(text, 0, text.length(), bounds);
		// One line height for the whole text, taken from its overall bounds plus 3 pixels.
		int lineHeight = bounds.height() + 3;

		char[] charArray = text.toCharArray();
		int lineWidth = 0;
		char c;
		int start = 0;
		for (int i = 0, l = charArray.length; i < l; i++) {
			c = charArray[i];
			// Width is summed per character; the compound assignment truncates the running sum to
			// int at each step.
			lineWidth += paint.measureText(String.valueOf(c));
			// A line ends at a newline, at the last character, when it passes maxWidth (a hyphen
			// is then appended), or at a space once past the soft limit.
			if (String.valueOf(c).equals("\n") || i == l - 1
					|| lineWidth > maxWidth
					|| (lineWidth >= softWrapWidth && String.valueOf(c).equals(
							" "))) {
				// The drawn piece includes the breaking character itself, so a newline or space is
				// passed to drawText at the end of the line.
				canvas.drawText(text.substring(start, i + 1)
						+ (lineWidth > maxWidth ? '-' : ""), x, y, paint);

				y += lineHeight;
				start = i + 1;
				lineWidth = 0;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int sx = drawSlide(canvas);
		if (startTime == 0)
			startTime = System.currentTimeMillis();
		// l is the distance covered since startTime: elapsed milliseconds times animDuration over
		// 100.
		int l = (int) ((System.currentTimeMillis() - startTime) * animDuration / 100);
		// unroll while opening, roll back up while closing
		if (opening) {
			// This reduces to l exceeding centerX minus the axis width, meaning fully open; offset
			// is pushed by sx to put the left axis at x 0, and the next frame, seeing sx 0,
			// returns without requesting another redraw.
			if (sx < l - offset) {
				if (sx > 0) {
					offset += sx;
				} else {
					return;
				}
			} else {
				offset = l;
			}
		} else {
			// Counts offset down from stopOffset; one extra frame at offset 0 draws the closed
			// state, and the frame after that fires the dismiss listener and stops.
			if (stopOffset - l > 0) {
				offset = stopOffset - l;
			} else if (offset > 0) {
				offset = 0;
			} else {
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
				return;
			}
		}
		// Requests the next frame, so the animation keeps running until one of the returns above.
		postInvalidate();
	}
}
