/*
 * Draws a single crown bitmap centred in the view and animates it when startAnimation is called:
 * the crown first spins at half size, then grows to 1.5x, and after that it stays drawn at 1.5x.
 * setup loads the bitmap at construction from the mini image path of DataCache consumable 44, so
 * DataCache must already hold that entry when the view is built. onDraw keeps itself redrawing
 * while the animation runs, so no timer is needed.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.BitmapCache;

public class GetCrownView extends View {

	private Paint paint;
	private Bitmap crownBitmap;
	/**
	 * Reset by startAnimation; onDraw measures elapsed milliseconds from it to pick the animation
	 * phase.
	 */
	private long startTime = System.currentTimeMillis();
	private boolean animating = false;

	public GetCrownView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup();
	}

	public GetCrownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}

	public GetCrownView(Context context) {
		super(context);
		setup();
	}

	private void setup() {
		paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		crownBitmap = BitmapCache.loadUiBitmap(DataCache.getInstance().getConsumable(44).getMiniImagePath());
	}

	public void startAnimation() {
		startTime = System.currentTimeMillis();

		animating = true;
		postInvalidate();
	}
	
	public boolean isAnimating(){
		return animating;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		final int w = getWidth();
		final int h = getHeight();

		int bw = crownBitmap.getScaledWidth(canvas);
		int bh = crownBitmap.getScaledHeight(canvas);

		final int x = (w - bw) / 2;
		final int y = (h - bh) / 2;

		float scale = 0.5f;
		
		canvas.save();
		// Captured before the branch, so the frame that ends the animation still posts one more
		// redraw, which then uses the static 1.5x branch.
		boolean wasAnimating = animating;
		if (animating) {
			long time = System.currentTimeMillis() - startTime;
			// spin first, then grow from half size up to 1.5x
			if (time < 800 * 0.9f) {
				// The spin phase lasts 720 ms (800 * 0.9). The angle is the elapsed ms mod 360, so
				// it turns one degree per millisecond, and the scale stays at 0.5.
				canvas.rotate((int)(time % 360), w/2, h/2);
			} else {
				time -= 800 * 0.9f;
				// The scale grows by 1/400 per ms after the spin phase: 200 ms in gives 1.0, and
				// 400 ms in reaches 1.5, which is clamped and ends the animation.
				scale += time / 400.0f;
				if (scale >= 1.5) {
					scale = 1.5f;
					animating = false;
				}
			}
			canvas.scale(scale, scale, w/2, h/2);
			canvas.drawBitmap(crownBitmap, x, y, paint);
		} else {
			canvas.scale(1.5f, 1.5f, w/2, h/2);
			canvas.drawBitmap(crownBitmap, x, y, paint);
		}
		canvas.restore();
		
		// Each animated frame schedules the next one, so the animation is a continuous redraw loop
		// until animating turns false.
		if (wasAnimating) postInvalidate();
	}
}
