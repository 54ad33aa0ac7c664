/*
 * Draws a six-frame pet skill animation centred on the owner's position, shifted vertically by
 * four fifths of the width of the soldier's current body bitmap.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.BitmapCache;

class PetSkillEffect extends FrameEffect {
  private static final int[] frames = new int[]{R.drawable.petskill_1, R.drawable.petskill_2, 
    R.drawable.petskill_3, R.drawable.petskill_4, R.drawable.petskill_5, R.drawable.petskill_6};
  
  public PetSkillEffect(int time) {
    super(0, frames.length, time, -1000, -1000, 0);
  }

  @Override
  public void draw(Canvas canvas, FighterSprite soldier) {
    Bitmap bitmap = BitmapCache.loadResource(frames[frame]);
    Bitmap body = BitmapCache.loadAsset(soldier.imageName);
    // The body bitmap is loaded only to size this offset; a 100-pixel-wide body gives -80.
    drawAnchored(canvas, bitmap, soldier.owner.position, 0.5f, 0.5f, 
        0,
        -body.getWidth()*4/5,
        soldier.facingLeft);
  }
}
