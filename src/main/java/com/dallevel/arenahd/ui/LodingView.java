/*
 * ImageView that can spin its image about its centre. The image may come from styleable index 10.
 * startSpin resets the angle and sets the flag. While the flag is set, each onDraw rotates 10
 * degrees further and schedules the next frame 20 ms later, until stopSpin clears the flag.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dallevel.arenahd.AttrIds;
import com.dallevel.arenahd.util.ViewHelper;

public class LodingView extends ImageView {

	private int rotation;
	private boolean spinning;

	public LodingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttrs(context, attrs);
	}

	public LodingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
	}

	public LodingView(Context context) {
		super(context);
		initAttrs(context, null);
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.RotateImageBg);
			int rotateImage = a.getResourceId(10, 0);
			if (rotateImage > 0) {
				ViewHelper.setImage(this, rotateImage);
			}
			a.recycle();
		}
	}
	
	public void startSpin() {
		// No invalidate is issued here, so the spin starts at the view's next draw.
		rotation = 0;
		spinning = true;
	}
	
	public void stopSpin() {
		spinning = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (spinning) {
			// The angle is rotation * 10, so frame 9 is at 90 degrees; at 20 ms per frame that is
			// roughly 500 degrees per second.
			canvas.rotate(rotation * 10, this.getWidth() * 1.0f / 2, this.getHeight() * 1.0f / 2);
			rotation++;
			postInvalidateDelayed(20);
		}
		// Drawn after the rotate, so the image itself appears rotated.
		super.onDraw(canvas);
	}
}
