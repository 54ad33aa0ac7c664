/*
 * Drives a looping frame animation. Each message advances CrystalAnimationView.frameIndex and
 * wraps it at frames.length, so with 4 frames index 3 becomes 0. It then shows that frame and
 * schedules the next message 500 ms later.
 */
package com.dallevel.arenahd.ui;

import android.os.Handler;
import android.os.Message;

import com.dallevel.arenahd.util.BitmapCache;

class CrystalFrameHandler extends Handler {
	final CrystalAnimationView animationView;

	CrystalFrameHandler(CrystalAnimationView view) {
		this.animationView = view;
	}

	public void dispatchMessage(Message message) {
		// Once animating is false, no new message is posted, so the loop stops.
		if (this.animationView.animating) {
			CrystalAnimationView parent = this.animationView;
			parent.frameIndex = (1 + parent.frameIndex);
			if (this.animationView.frameIndex >= this.animationView.frames.length) {
				this.animationView.frameIndex = 0;
			}
			this.animationView.setFrameBitmap(
					BitmapCache
							.loadUiResource(this.animationView.frames[this.animationView.frameIndex]));
			this.animationView.frameHandler.sendEmptyMessageDelayed(0, 500L);
		}
	}
}
