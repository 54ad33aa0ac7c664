/*
 * Image button that darkens while pressed, turns grey while disabled, and can draw a countdown
 * number over its image. setBadge stores the count and the callback and calls updateBadge. While
 * the count is positive, updateBadge posts a ButtonCountdownTask after duration ms; once the count
 * is zero or below, it runs the callback. The setEnabled override refuses to re-enable the button
 * while the count is positive, so a countdown with disableTouch keeps it locked until the count
 * runs out.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.dallevel.arenahd.AttrIds;
import com.dallevel.arenahd.util.ViewHelper;

public class ImgButton extends ImageButton {

	int badgeCount = 0;
	private ActionCallback callback;

	public ImgButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttrs(context, attrs);
	}

	public ImgButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
	}

	public ImgButton(Context context) {
		super(context);
		initAttrs(context, null);
	}

	/**
	 * invalidate comes first so the current count is redrawn. A badge of 0 passed to setBadge runs
	 * the callback at once.
	 */
	final void updateBadge(int duration) {
		invalidate();
		if (badgeCount > 0) {
			postDelayed(new ButtonCountdownTask(this, duration), duration);
		} else if (this.callback != null) {
			callback.onAction();
		}
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		this.setBackgroundResource(0);
		this.setScaleType(ScaleType.FIT_XY);
		this.setPadding(0, 0, 0, 0);
		// The android:enabled value is read first but applied only at the end, after the image has
		// been set.
		boolean enabled = attrs == null || attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "enabled",
				true);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.RotateImageBg);
			// Styleable index 10 holds the image resource; 0 means none was given.
			int rotateImage = a.getResourceId(10, 0);
			a.recycle();
			if (rotateImage > 0) {
				ViewHelper.setImage(this, rotateImage);
			}
		}
		this.setEnabled(enabled);
	}

	public void setBadge(int badge, int duration, boolean disableTouch, ActionCallback callback) {
		badgeCount = badge;
		this.callback = callback;
		// Disabling is always allowed. When disableTouch is false, the button's enabled state is
		// left as it was.
		if (disableTouch) {
			this.setEnabled(false);
		}
		updateBadge(duration);
	}

	@Override
	protected void drawableStateChanged() {
		boolean compound = false;
		boolean enabled = false;
		// The pressed state takes priority over the disabled one. Pressed scales RGB to 70% and
		// keeps alpha, not enabled removes all saturation, and otherwise the filter is cleared.
		for (int state : getDrawableState()) {
			if (state == android.R.attr.state_pressed)
				compound = true;
			else if (state == android.R.attr.state_enabled)
				enabled = true;
		}
		ColorMatrix cm = new ColorMatrix();
		if (compound) {
			cm.setScale(0.7f, 0.7f, 0.7f, 1);
			this.setColorFilter(new ColorMatrixColorFilter(cm));
		} else if (!enabled) {
			cm.setSaturation(0);
			this.setColorFilter(new ColorMatrixColorFilter(cm));
		} else {
			this.clearColorFilter();
		}
		super.drawableStateChanged();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (this.badgeCount > 0) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
			paint.setColor(Color.YELLOW);
			paint.setTextAlign(Paint.Align.CENTER);

			// The text is 80% of the shorter side, so a 100x60 button gets 48 px text. Alpha 120
			// of 255 keeps the image visible underneath.
			paint.setTextSize(Math.min(getWidth(), getHeight()) * 0.8f);

			paint.setAlpha(120);
			
			String text = String.valueOf(badgeCount);
			Paint.FontMetrics fontMetrics = paint.getFontMetrics();
			// Because ascent is negative, this centres the glyphs vertically: with h 60, ascent
			// -36 and descent 10, the baseline is (60 + 26) / 2 = 43.
			canvas.drawText(text, getWidth() / 2,
					(getHeight() - (fontMetrics.descent + fontMetrics.ascent))/2, paint);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// while a countdown is running the button may only be disabled
		if (!enabled || badgeCount <= 0)
			super.setEnabled(enabled);
	}

	@Override
	public void setImageResource(int resId) {
		// Routed through ViewHelper.setImage, the same path the XML attribute uses in initAttrs.
		ViewHelper.setImage(this, resId);
	}
}
