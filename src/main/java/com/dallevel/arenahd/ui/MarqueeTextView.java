/*
 * Single-line, centred text view that scrolls overlong text endlessly with faded edges and does
 * not consume touches. It builds on JZTextView, so its text size and fixed size come from the same
 * attributes.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

public class MarqueeTextView extends JZTextView {

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupMarquee();
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupMarquee();
	}

	private void setupMarquee() {
		this.setFadingEdgeLength(8);
		// -1 repeats the marquee without limit.
		this.setMarqueeRepeatLimit(-1);
		this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		this.setHorizontalFadingEdgeEnabled(true);
		this.setGravity(Gravity.CENTER);
		this.setSingleLine(true);
	}

	// always report focus so the marquee keeps scrolling
	@Override
	public boolean isFocused() {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves every touch to the views below and to the parent.
		return false;
	}
}
