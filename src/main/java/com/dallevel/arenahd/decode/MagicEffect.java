/*
 * Draws a five-frame magic animation centred at an offset from the owner's position. When the
 * owner is an ArenaSoldier, the offset comes from its victory animation frame.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.AnimationFrame;
import com.dallevel.arenahd.util.BitmapCache;

class MagicEffect extends FrameEffect {
  private static final int[] frames = new int[]{R.drawable.magic_1, R.drawable.magic_2, R.drawable.magic_3, R.drawable.magic_4,
    R.drawable.magic_5};
  
  public MagicEffect(int time) {
    super(0, frames.length, time, -1000, -1000, 0);
  }

  @Override
  public void draw(Canvas canvas, FighterSprite soldier) {
    // Frames past the last one hold on the fifth bitmap instead of indexing beyond the array.
    Bitmap bitmap = BitmapCache.loadResource(frames[frame < 5 ? frame : 4]);
    // These fallback offsets apply to owners that are not ArenaSoldiers.
    int offsetX = 153;
    int offsetY = 48;
    if (soldier.owner instanceof ArenaSoldier) {
      AnimationFrame frame = ((ArenaSoldier)soldier.owner).getAnimation("victory");
      offsetX = frame.offsetX;
      offsetY = frame.offsetY;
    }
    drawAnchored(canvas, bitmap, soldier.owner.position, 0.5f, 0.5f, 
        offsetX + -soldier.owner.originX,
        offsetY + -soldier.owner.height,
        soldier.facingLeft);
  }
}
