/*
 * Image button with state-dependent backgrounds, an optional fixed size from attributes, and a
 * countdown number painted over its image. startCountdown stores the count and listener and calls
 * tick. tick repaints and either schedules a SeparatedButtonTask or, once the count is not
 * positive, runs the listener. While the count is positive, the button can be disabled but not
 * re-enabled.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.AttrIds;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

public class SeparatedButton extends ImageButton {
	/**
	 * Any positive value is painted over the button and blocks setEnabled(true).
	 */
	int countdown = 0;
	private ActionCallback2 listener;
	private int fixedWidth;
	private int fixedHeight;

	public SeparatedButton(Context context) {
		super(context);
		initAttrs(context, null);
	}

	public SeparatedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
	}

	public SeparatedButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttrs(context, attrs);
    }

	final void tick(int nextDelay) {
		invalidate();
		if (countdown > 0) {
			// Reposts with the same delay at each step; the listener runs only when a tick finds
			// countdown at or below 0, which happens at once if startCountdown is given 0.
			postDelayed(new SeparatedButtonTask(this, nextDelay), nextDelay);
		} else if (listener != null) {
			listener.execute();
		}
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		ViewHelper.setBackgroundImage(this, R.drawable.button_back_normal);
		if (attrs != null) {
			// Reads android:enabled directly, defaulting to true; countdown is still 0 here, so
			// the value is applied.
			setEnabled(attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "enabled", true));
			TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.RotateImageBg);
			int imgResId = typedArray.getResourceId(10, 0);
			if (imgResId > 0) {
				ViewHelper.setImage(this, imgResId);
			}
			// 0 from the attributes means no fixed size; other values go through
			// BitmapCache.toPixels before onMeasure uses them.
			fixedWidth = typedArray.getInteger(8, 0);
			fixedWidth = BitmapCache.toPixels(fixedWidth);
			fixedHeight = typedArray.getInteger(9, 0);
			fixedHeight = BitmapCache.toPixels(fixedHeight);
			typedArray.recycle();
		}
	}

	public void startCountdown(int ms, int interval, boolean keepDisabled, ActionCallback2 listener) {
		countdown = ms;
		this.listener = listener;
		if (keepDisabled) {
            setEnabled(false);
        }
		tick(interval);
    }

	@Override
    protected void drawableStateChanged() {
		int[] states = getDrawableState();
		int len = states.length;

		boolean enabled = false;
		boolean selected = false;
        for (int i = 0; i < len; ++i) {
			// A pressed state ends the scan, since it takes priority over the enabled check below.
			if (states[i] == android.R.attr.state_enabled) {
                enabled = true;
				continue;
			}
			if (states[i] == android.R.attr.state_pressed) {
                selected = true;
                break;
            }
        }

		// Padding is saved first and restored after the background swap, because setting a new
		// background can overwrite it.
		Rect padding = new Rect(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
		if (selected) {
			ViewHelper.setBackgroundImage(this, R.drawable.button_back_selected);
			getBackground().clearColorFilter();
		} else if (!enabled) {
            ViewHelper.setBackgroundBitmap(this, R.drawable.button_back_normal, false);
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 renders the disabled background in grayscale.
            matrix.setSaturation(0.0f);
			getBackground().setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            ViewHelper.setBackgroundImage(this, R.drawable.button_back_normal);
            getBackground().clearColorFilter();
        }

		setPadding(padding.left, padding.top, padding.right, padding.bottom);
        super.drawableStateChanged();
    }

	@Override
    protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (countdown > 0) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            paint.setColor(Color.YELLOW);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(Math.min(getWidth(), getHeight()) * 0.8f);
            paint.setAlpha(120);
			String text = new StringBuilder(String.valueOf(countdown)).toString();
            Paint.FontMetrics metrics = paint.getFontMetrics();
			float x = getWidth() / 2;
            // Centers the text vertically: with height 100, ascent -40 and descent 10, y = (100 +
            // 30) / 2 = 65.
            float y = (getHeight() - (metrics.descent + metrics.ascent)) / 2.0f;
            canvas.drawText(text, x, y, paint);
        }
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Writes the fixed sizes into the layout params before measuring, touching them only when
		// a fixed value differs from what is already there.
		if (fixedWidth > 0 || fixedHeight > 0) {
			ViewGroup.LayoutParams params = getLayoutParams();
			if (params != null) {
				if (fixedWidth > 0 && params.width != fixedWidth || fixedHeight > 0 && params.height != fixedHeight) {
					params.width = fixedWidth > 0 ? fixedWidth : params.width;
					params.height = fixedHeight > 0 ? fixedHeight : params.height;
				}
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Disabling always passes through; enabling is dropped while a countdown is running.
		if (!enabled || countdown <= 0) {
			super.setEnabled(enabled);
		}
	}

	@Override
	public void setImageResource(int resId) {
		ViewHelper.setImage(this, resId);
	}

	public void setWidth(int width) {
		// Stored as given and written to params.width in the next onMeasure, which requestLayout
		// triggers.
		fixedWidth = width;
		requestLayout();
		invalidate();
	}
}
