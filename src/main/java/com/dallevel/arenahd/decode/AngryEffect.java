/*
 * Draws a six-frame anger animation above a fighter, mirroring it when the fighter faces left. The
 * frames play 1, 2, 3, 3, 2, 1, so the image builds up and then winds back down.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.BitmapCache;

class AngryEffect extends FrameEffect {
  private static final int[] frames = new int[]{R.drawable.angery_1, R.drawable.angery_2, R.drawable.angery_3, R.drawable.angery_3,
    R.drawable.angery_2, R.drawable.angery_1};
  
  public AngryEffect(int time, int originX) {
    super(0, frames.length, time, originX-1, originX-1, 0);
  }

  @Override
  public void draw(Canvas canvas, FighterSprite soldier) {
    Bitmap bitmap = BitmapCache.loadResource(frames[frame]);
    Matrix m = new Matrix();
    if (soldier.facingLeft)
      m.setScale(-2f, 2f);
    else
      m.setScale(2f, 2f);
    // The bitmap is drawn at twice its size and centred on the owner's x in both directions. A
    // mirrored image extends leftward from its origin, so its origin is placed one width right
    // instead of one width left. It is also lifted by twice its height above the owner's height.
    m.postTranslate(soldier.owner.position.x + (soldier.facingLeft ? bitmap.getWidth() : -bitmap.getWidth()), 
        soldier.owner.position.y-soldier.owner.height-(bitmap.getHeight()*2));
    canvas.drawBitmap(bitmap, m, null);
  }
}
