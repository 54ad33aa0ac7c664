/*
 * Image view that, once startShake is called, repeats a 2480 ms cycle: it sways the image for the
 * first 480 ms and holds it still for the rest, redrawing every 20 ms. Nothing here clears the
 * shaking flag, so the cycle keeps repeating.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RockView extends ImageView {
	private long startTime;
	private boolean shaking;

	public RockView(Context context) {
        super(context);
    }

	public RockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void startShake() {
		if (!shaking) {
			shaking = true;
			startTime = System.currentTimeMillis();
		}
	}

	@Override
    protected void onDraw(Canvas canvas) {
		if (shaking) {
			canvas.save();
			int width = getWidth();
            int height = getHeight();
			int elapsed = (int) ((System.currentTimeMillis() - startTime) % 2480);
			int angle;
			if (elapsed > 480) {
                super.onDraw(canvas);
                postInvalidateDelayed(20);
            } else {
				// Example: 100 ms gives 25, then 30 - 25 = 5 degrees; the folding below keeps
				// angles between -15 and 15, pivoting at the horizontal center three quarters of
				// the way down.
				angle = elapsed / 4;
				if (angle > 120) {
                    ;
                } else {
					angle = angle % 60;
					if (angle > 45) {
                        angle = angle - 60;
                    } else if (angle > 15) {
                        angle = 30 - angle;
                    }
					canvas.rotate(angle, width / 2, height * 3 / 4);
					super.onDraw(canvas);
					canvas.restore();
					postInvalidateDelayed(20);
				}
            }
        } else {
			super.onDraw(canvas);
        }
    }

}
