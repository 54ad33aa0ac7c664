/*
 * Running move. A retreating run mirrors its run frames and syncs timing on start; an advancing
 * run applies an offset at construction.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Point;

class RetreatAction extends Action {
	private boolean retreating;

	public RetreatAction(Fighter owner, Point pos, boolean retreating, int frameCount) {
		super(owner, true, retreating ? 13 : 12, 0);
		
		this.retreating = retreating;
		this.position = pos;
		this.targetX = frameCount;
		if (!retreating)
			applyOffset();
	}

	@Override
	public void onStart() {
		if (retreating)
			syncTiming();
	}

	@Override
	protected String frameName(int i) {
		if (actor.usesNamedFrames()) {
			// Steps below 12 cycle run-1, run-2, run-3, run-2 by i % 4, or alternate two .png run
			// frames; step 12 onward shows the ready pose.
			return i >= 12 ? "preAttack" : (i % 4 == 0) ? "run-1" : (i % 4 == 1) ? "run-2" : (i % 4 == 2) ? "run-3" : "run-2";
		} else {
			return i >= 12 ? "stand.png" : (i % 2 == 0) ? "run-1.png" : "run-2.png";
		}
	}
	
	@Override
	public FighterSprite getFrame(int i) {
		boolean flipped = actor.flipped;
		// Only the run steps face backwards; step 12 onward uses the fighter's real facing.
		if (retreating && i < 12)
			flipped = !flipped;
		return newFrame(i, flipped);
	}
}
