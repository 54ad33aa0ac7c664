/*
 * Five-frame fire overlay drawn at its owner's position, using the drawable that matches the
 * current frame.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.BitmapCache;

class BigFireEffect extends FrameEffect {
	private static final int[] FRAME_IDS = new int[] {
		R.drawable.bigfire_1, R.drawable.bigfire_2,
		R.drawable.bigfire_3, R.drawable.bigfire_4,
		R.drawable.bigfire_5 };
	
	public BigFireEffect(int totalFrames, int frameCount, int soundId) {
		// The fourth and fifth arguments are both frameCount - 1. CasterSkillAction passes the
		// actor's kind as totalFrames and its step count as frameCount.
		super(0, FRAME_IDS.length, totalFrames,
			frameCount - 1, frameCount - 1, soundId);
	}

	@Override
	public void draw(Canvas canvas, FighterSprite sprite) {
		// frame must stay within 0–4, or the table lookup throws ArrayIndexOutOfBoundsException.
		Bitmap bmap = BitmapCache.loadResource(FRAME_IDS[this.frame]);
		Point pos = sprite.owner.position;
		drawAnchored(canvas, bmap, pos, 0,
			0.7f, sprite.owner.originX, -sprite.owner.height * 0.6f,
			sprite.facingLeft);
	}
}
