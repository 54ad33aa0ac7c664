/*
 * An ImageView that plays one of two four-frame mine animations. showAnimation picks the sequence
 * and starts a message chain on CrystalFrameHandler. setFrameBitmap sets an image while leaving
 * animating set, whereas an outside setImageBitmap or detaching from the window clears it.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.ViewHelper;

public class CrystalAnimationView extends ImageView {
	private static int[] crystalFrames = { R.drawable.crystal_mine_1, R.drawable.crystal_mine_2,
			R.drawable.crystal_mine_3, R.drawable.crystal_mine_4 };
	private static int[] propertyFrames = { R.drawable.property_mine_1, R.drawable.property_mine_2,
			R.drawable.property_mine_3, R.drawable.property_mine_4 };
	int[] frames;
	int frameIndex;
	boolean animating;
	Handler frameHandler = new CrystalFrameHandler(this);

	public CrystalAnimationView(Context c) {
		super(c);
	}

	public CrystalAnimationView(Context c, AttributeSet attrs) {
		super(c, attrs);
	}

	public CrystalAnimationView(Context c, AttributeSet attrs, int defs) {
		super(c, attrs, defs);
	}

	// shows an animation frame without stopping the animation
	void setFrameBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
	}

	public void showAnimation(int frameId) {
		// Ids other than 40 and 50 keep the previous sequence.
		switch (frameId) {
		case 40:
			frames = crystalFrames;
			break;
		case 50:
			frames = propertyFrames;
			break;
		}
		// If a chain is already running, only the sequence changes. Otherwise pending messages are
		// dropped before restarting from frame 0, so an old chain does not run alongside the new
		// one.
		if (!animating) {
			animating = true;
			frameIndex = 0;
			frameHandler.removeCallbacksAndMessages(null);
			frameHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		animating = false;
		super.setImageBitmap(bm);
	}

	@Override
	protected void onDetachedFromWindow() {
		// A view taken off its screen ends the frame chain, as an image from outside does.
		animating = false;
		frameHandler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	@Override
	public void setImageResource(int id) {
		ViewHelper.setImage(this, id);
	}
}
