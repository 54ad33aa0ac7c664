/*
 * Plays the defence image list as a frame effect, one asset per frame, with the frame count taken
 * from the list size.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.dallevel.arenahd.FightingActivity;
import com.dallevel.arenahd.model.HasSounds;
import com.dallevel.arenahd.util.BitmapCache;

/**动画帧*/
class ImageListEffect extends FrameEffect {
	private HasSounds sounds;
	public ImageListEffect(int frameCount, HasSounds sounds) {
		super(0, sounds.getDefenseFiles().size(), frameCount, -1000, -1000, sounds.getDefenseSoundId());
		this.sounds = sounds;
	}

	@Override
	public void draw(Canvas canvas, FighterSprite sprite) {
		// frame indexes the defence file list, so it must stay below the list's size.
		Bitmap bitmap = BitmapCache.loadAsset((String) sounds.getDefenseFiles().get(frame));
		float s = 2.0f;
		int height = (int) (bitmap.getHeight() * s);
		int width = (int) (bitmap.getWidth() * s);

		// Facing left mirrors the whole canvas about the screen centre; save and restore are tied
		// to the same check.
		if (sprite.facingLeft) {
			canvas.save();
			canvas.scale(-1.0f, 1.0f, FightingActivity.baseWidth / 2,
					FightingActivity.baseHeight / 2);
		}

		double actCurX = 0.851;
		int startLoc = (int) (FightingActivity.baseWidth * actCurX);
		int baseLine = FightingActivity.baseHeight * 9 / 8;
		// The image is drawn at double size with its bottom centre at 85.1% of baseWidth and 9/8
		// of baseHeight. With baseWidth 800, a 40-pixel-wide image spans x 640 to 720.
		canvas.drawBitmap(bitmap, null, new Rect(startLoc - width / 2,
				baseLine - height, startLoc + width / 2, baseLine), null);
		if (sprite.facingLeft)
			canvas.restore();
	}
}
