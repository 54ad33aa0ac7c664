/*
 * Frame effect that plays the EffectFrames set for an action type; the set also gives the frame
 * count, and teamType minus 20 is passed as both coordinate arguments. Each draw loads the current
 * frame's resource.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dallevel.arenahd.util.BitmapCache;

class PartDrawer extends FrameEffect{

	private EffectFrames spriteSet;
	
	public PartDrawer(int charMovementSpeed, int actionType,int teamType,  int animTime) {
		super(0, EffectFrames.forType(actionType).frameCount
		, charMovementSpeed, teamType-20,teamType-20, animTime);
	
		this.spriteSet = EffectFrames.forType(actionType); 
	}
	
	
	
	@Override
    public void draw(Canvas canvas, FighterSprite self){
		Bitmap part = BitmapCache.loadResource(spriteSet.frameAt(frame));
		// Repeating sets are anchored at the owner's screen position, raised by half its height.
		// Other sets use the owner's raw position. Both pass the inverse of facingLeft as the flip
		// flag.
		if(spriteSet.repeats){
			drawAnchored(canvas, part, self.owner.getScreenPosition(), 
				spriteSet.anchorX, spriteSet.anchorY,
				0, 0 - self.owner.getHalfHeight(), self.facingLeft ? false : true);
		}
		else drawAtPoint(canvas, part, self.owner.position,
				spriteSet.anchorX, spriteSet.anchorY,
				self.facingLeft? false : true);
	}
}
