/*
 * Eight-frame weapon effect that draws the first attack image at double size, a little lower on
 * screen each frame.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.dallevel.arenahd.FightingActivity;
import com.dallevel.arenahd.model.Weapon;
import com.dallevel.arenahd.util.BitmapCache;

class SingleImageEffect extends FrameEffect {		
	private Weapon weapon;
	
	public SingleImageEffect(int frameCount, Weapon weapon) {
		super(0, 8, frameCount, -1000, -1000, weapon.getAttackSound());
		this.weapon = weapon;
	}
	
	@Override
	public void draw(Canvas canvas, FighterSprite sprite) {
		Bitmap bitmap = BitmapCache.loadAsset((String) weapon.getAttackFiles().get(0));
		int height = bitmap.getHeight() * 2;
		int width = bitmap.getWidth() * 2;

		// Facing left mirrors the canvas about the screen centre; restore is tied to the same
		// check.
		if (sprite.facingLeft) {
			canvas.save();
			canvas.scale(-1.0f, 1.0f, FightingActivity.baseWidth / 2,
					FightingActivity.baseHeight / 2);
		}

		double actCurX = 0.85;
		int startLoc = (int) (FightingActivity.baseWidth * actCurX);
		// The bottom edge moves down each frame. With a frameCount field of 8 and baseHeight 480,
		// it goes from 60 at frame 0 to 480 at frame 7.
		int baseLine = FightingActivity.baseHeight * (frame + 1) / this.frameCount;
		canvas.drawBitmap(bitmap, null, new Rect(startLoc - width / 2,
				baseLine - height, startLoc + width / 2, baseLine), null);
		if (sprite.facingLeft)
			canvas.restore();
	}
}
