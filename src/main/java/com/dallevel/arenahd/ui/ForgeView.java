/*
 * Spins its child views around the centre while a spin is running, 5 degrees more each frame,
 * redrawing every 20 ms. start begins the spin and reset only asks it to stop. The spin ends, and
 * the listener is called once, on the first frame after the stop request once the counter has
 * passed 72, that is a full turn.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ForgeView extends RelativeLayout {
	private int spinAngle;
	private boolean spinning;
	private boolean stopRequested;
	private OnFinishListener listener;

	public ForgeView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public void start() {
		spinAngle = 0;
		stopRequested = false;
		spinning = true;
		postInvalidate();
	}

	public void reset() {
		stopRequested = true;
	}

	@Override
	protected void dispatchDraw(Canvas paramCanvas) {
		if (spinning) {
			paramCanvas.save();
			paramCanvas.rotate(5 * spinAngle, 0.5F * getWidth(),
					0.5F * getHeight());
			// The counter is never wrapped, so a stop requested after a full turn takes effect on
			// the very next frame.
			spinAngle = (1 + spinAngle);
			super.dispatchDraw(paramCanvas);
			paramCanvas.restore();
			postInvalidateDelayed(20L);
			if ((stopRequested) && (spinAngle > 72)) {
				spinning = false;
				if (listener != null) {
					listener.onAction();
				}
			}
		} else {
			super.dispatchDraw(paramCanvas);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public void setListener(OnFinishListener onFinishListener) {
		listener = onFinishListener;
	}
}
