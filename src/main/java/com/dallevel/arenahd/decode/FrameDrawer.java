/*
 * Frame effect that draws the card's defense images, one file per frame, so the frame count is the
 * length of that list. draw loads the current frame and picks a destination rectangle anchored
 * toward the right or bottom of the screen. When the sprite faces left, the canvas is first
 * mirrored about the screen centre.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.dallevel.arenahd.FightingActivity;
import com.dallevel.arenahd.model.HasSounds;
import com.dallevel.arenahd.model.Weapon;
import com.dallevel.arenahd.util.BitmapCache;

class FrameDrawer extends FrameEffect{
	private HasSounds card;
	
	/**
	 * Uses the card's defense sound id as the last super argument, where the other constructor
	 * takes an explicit animId.
	 */
	public FrameDrawer( int charMovementSpeed, HasSounds card) {
		super(0, card.getDefenseFiles().size()
		, charMovementSpeed, -1000,-1000, card.getDefenseSoundId());
		this.card = card;
	}
	
	
	
	public FrameDrawer( int charMovementSpeed, HasSounds m, int animId) {
		super(0, m.getDefenseFiles().size(), charMovementSpeed , -1000,-1000, animId);
		this.card = m;
	}



	@Override
    public void draw(Canvas canvas, FighterSprite self){
		boolean mirrored = false;
		Bitmap bkg = BitmapCache.loadAsset((String) card.getDefenseFiles().get(frame));
		int imgWidth =bkg.getWidth(), imgHeight = bkg.getHeight();
		Weapon weap = null;
		// The Weapon branch is an else of the facing check. Mirrored drawing therefore never
		// doubles the size and never uses the id-223 layout.
		if(self.facingLeft){
			canvas.save();
			canvas.scale(-1, 1,FightingActivity.screenWidth/2, FightingActivity.screenHeight/2);
			mirrored = true;
		}
		else if(card instanceof Weapon){
			weap = (Weapon)card;
			// These three ids double the dimensions used by the rectangles below, but not the
			// bitmap itself.
			if(weap.getId()==123 || weap.getId() == 223 || weap.getId() == 119) {
				imgWidth *=2;
				imgHeight *=2;
			}
		}
		if(weap!=null && weap.getId() == 223 ){
			// The right edge lies an eighth of a screen past the right side, and the size scales
			// by screenWidth/480 and screenHeight/320. For example, a 960-wide screen gives maxX
			// 1080 and twice the bitmap width.
			int maxX = FightingActivity.screenWidth + FightingActivity.screenWidth/8;
			int width_ = bkg.getWidth() * FightingActivity.screenWidth/480;
			int minY = FightingActivity.screenHeight - bkg.getHeight() * FightingActivity.screenHeight/320;
			canvas.drawBitmap(bkg,null, 
				new Rect(maxX - width_, minY, maxX, FightingActivity.screenHeight), null);
		}
		else if(card.getDefenseFiles().size() == 4){
			// With sound id 5, the image fills from a quarter down to the bottom, flush right,
			// with its width kept in proportion to that 3/4 height.
			if(card.getDefenseSoundId()==5)canvas.drawBitmap(bkg, null,
			new Rect(FightingActivity.screenWidth - imgWidth *FightingActivity.screenHeight *3/4/ imgHeight, 
					FightingActivity.screenHeight/4,
			FightingActivity.screenWidth, FightingActivity.screenHeight),null);
			else{
				// The image is full height with its width in proportion, centred at 85% of the
				// screen width. For example, on an 800x480 screen a 100x200 image gives width 240
				// and left 680-120 = 560.
				int half = FightingActivity.screenHeight * imgWidth /imgHeight;
				int maxX = (int)(FightingActivity.screenWidth * 0.85 - half/2);
				canvas.drawBitmap(bkg,null, new Rect(maxX, 0,maxX + half, FightingActivity.screenHeight),null);
			}
		}
		else {
			// Scales by screen height over bitmap height and anchors the image bottom-right.
			// Doubled dimensions extend it twice as far.
			float ratio = FightingActivity.screenHeight *1f / bkg.getHeight();
			canvas.drawBitmap(bkg,null, 
			new Rect((int)(FightingActivity.screenWidth - imgWidth * ratio), 
				(int)(FightingActivity.screenHeight - imgHeight * ratio), 
				FightingActivity.screenWidth, FightingActivity.screenHeight),null);
		}
		if(mirrored){
			canvas.restore();
		}
	}

	
}
