package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.ViewHelper;

/**
 * Custom ImageView to load a frame animation
 * 
 */
public class AnimationView extends ImageView {
	
	private static int[] ironMineFrames = new int[] {R.drawable.iron_mine, R.drawable.iron_mine1, R.drawable.iron_mine2, R.drawable.iron_mine3};
	private static int[] woodMineFrames = new int[] {R.drawable.wood_mine, R.drawable.wood_mine1, R.drawable.wood_mine2, R.drawable.wood_mine3};
	private static int[] stoneMineFrames = new int[] {R.drawable.stone_mine, R.drawable.stone_mine1, R.drawable.stone_mine2, R.drawable.stone_mine3};
	
	// The currently playing resources and index
	int[] frames;
	int frameIndex;
	
	// Is the animation running?
	boolean running;
	
	// Handles the timing for performing the animation cycle
	Handler handler = new FrameAnimationHandler(this);
	
	public AnimationView(Context context) {
		super(context);
	}
	
	public AnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AnimationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * An unknown mineType leaves frames as they were, which is null on first use. A call made
	 * while running swaps only the frame set and keeps the current frameIndex.
	 */
	public void startAnimation(final int mineType) {

		switch(mineType) {
			case 12: // wood mine
				frames = woodMineFrames;
				break;

			case 17: // stone mine
				frames = stoneMineFrames;
				break;

			case 13: // iron mine
				frames = ironMineFrames;
				break;
		}
		
		// Only the first start posts a message, so repeated calls never start a second message
		// chain.
		if (!running) {
			running = true;
			frameIndex = 0;
			handler.sendEmptyMessage(0);
		}
	}
	
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		// Setting any image from outside ends the animation by clearing running.
		running = false;
		super.setImageBitmap(bitmap);
	}
	
	@Override
	public void setImageResource(int resId) {
		// Same rule as setImageBitmap: an explicit image stops the animation.
		running = false;
		ViewHelper.setImage(this, resId);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// A view taken off its screen ends the frame chain, as an image from outside does.
		running = false;
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}
	
	// Shows an animation frame without stopping the animation
	void showFrame(Bitmap bitmap) {
		// Calls super directly to bypass the override above, which would clear running.
		super.setImageBitmap(bitmap);
	}
}
