/*
 * Timer task that advances the avatar view's frame index, wrapping at the sequence length (e.g. 0,
 * 1, 2, 3, 0 for four frames), then requests a redraw from the timer thread.
 */
package com.dallevel.arenahd.ui;

import java.util.TimerTask;

class AvatarAnimationTask extends TimerTask {
	final AvatarView avatarView;

	AvatarAnimationTask(AvatarView avatarView) {
		super();
		this.avatarView = avatarView;
	}

	@Override
	public void run() {
		avatarView.frameIndex = (avatarView.frameIndex + 1) % AvatarView.frameSequence.length;
		avatarView.postInvalidate();
	}

}
