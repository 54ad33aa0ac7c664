/*
 * Frame effect that is never drawn. Its soundId argument is reduced by one and passed twice.
 */
package com.dallevel.arenahd.decode;

class FixedEffect extends FrameEffect {		
	public FixedEffect(int ordinal,	int frameCount, int soundId) {
		super(ordinal, 0, frameCount, soundId - 1, soundId - 1, 0);
	}
	
	@Override
	public boolean isHidden() {
		return true;
	}
}
