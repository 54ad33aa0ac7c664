/*
 * A prize wheel whose spin image rotates inside a fixed border. start begins a timed spin, and
 * stop(index) picks the angle to land on. Each onDraw advances the angle and posts another redraw
 * until the wheel settles, then reports the index to the listener. baseAngle carries the resting
 * angle into the next spin.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.BitmapCache;

public class DiskView extends View {
	private Bitmap spinBitmap;
	private Bitmap borderBitmap;
	private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private int width, height;
	private boolean spinning;
	private boolean stopping;
	private boolean paused;
	private long startTime;
	private float baseAngle;
	private float spinAngle;
	private int stopAngle;
	private int resultIndex;
	private RectF bounds = new RectF();
	private OnSelectedListener listener;

	public DiskView(Context context) {
		super(context);
		loadResources(context, null);
	}

	public DiskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadResources(context, attrs);
	}

	public DiskView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadResources(context, attrs);
	}

	private void loadResources(Context context, AttributeSet attrs) {
		borderBitmap = BitmapCache.loadUiResource(R.drawable.img_border_spin);
		spinBitmap = BitmapCache.loadUiResource(R.drawable.img_spin);
		width = borderBitmap.getScaledWidth(BitmapCache.rawOptions.inDensity);
		height = borderBitmap.getScaledHeight(BitmapCache.rawOptions.inDensity);
	}

	private void updateAngle() {
		long diff = System.currentTimeMillis() - startTime;
		int scaleTime = 1000;
		long accelTime = Math.min(scaleTime, diff);
		// The wheel speeds up quadratically to 300 degrees over the first second, then turns 600
		// degrees per second; landing is allowed only after two seconds. Example: 500 ms gives 75
		// degrees and 1500 ms gives 600.
		spinAngle = (float) (300 * Math.pow(accelTime, 2) / (scaleTime * scaleTime));
		if (diff >= scaleTime) {
			if (diff - scaleTime * 2 >= 0)
				stopping = true;
			spinAngle += 600 * (diff - scaleTime) / (float) scaleTime;
		}
	}

	public void start() {
		if (!spinning) {
			spinning = true;
			stopping = false;
			stopAngle = -1;
			resultIndex = -1;
			startTime = System.currentTimeMillis();
			postInvalidate();
		}
	}

	public void stop(int index) {
		if (spinning && !paused) {
			resultIndex = index;
			// Six 60-degree sectors: index 1 lands at 0, index 2 at 300 and index 0 at 60.
			stopAngle = (60 * (7 - index)) % 360;
		}
	}

	public int getMyHeight() {
		return height;
	}

	public int getMyWidth() {
		return width;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (paused)
			return;
		// apply angle
		boolean stopReached = false;
		if (spinning)
			updateAngle();
		float dispAngle = (baseAngle + spinAngle) % 360;
		// The wheel snaps once the displayed angle is less than one 60-degree sector past the
		// target, so a frame that steps over the exact angle still lands.
		if (stopping && stopAngle >= 0 && dispAngle > stopAngle && dispAngle - stopAngle < 60) {
			dispAngle = stopAngle;
			stopping = false;
			spinning = false;
			baseAngle = stopAngle;
			spinAngle = 0;
			stopAngle = -1;
			stopReached = true;
		}

		// === draw ===
		bounds.set(0, 0, width, height);
		canvas.save();
		canvas.rotate(dispAngle, width / 2, height / 2);
		canvas.drawBitmap(spinBitmap, null, bounds, paint);
		canvas.restore();
		canvas.drawBitmap(borderBitmap, null, bounds, paint);
		if (spinning)
			postInvalidate();
		// The listener runs only after the final frame has been drawn.
		if (stopReached && listener != null)
			listener.onSelected(resultIndex);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is fixed to the border bitmap's scaled size, regardless of the parent's
		// constraints.
		setMeasuredDimension(width, height);
	}

	public void setListener(OnSelectedListener listener) {
		this.listener = listener;
	}
}
