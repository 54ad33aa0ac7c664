/*
 * Draws a damage number that rises and fades over six frames, as a red outline under a white fill,
 * at an x captured on the first draw.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

class DamageText extends FrameEffect {
  private Paint paint;
  private int offsetY;
  private int anchorX = -1000;

  public DamageText(int damage, int paceCount, int startStep) {
    super(-damage, 6, paceCount, startStep-1, startStep-1, 0);
  }

  @Override
  public void draw(Canvas canvas, FighterSprite soldier) {
    if (paint == null) {
      paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setTextSize(52);
      paint.setFakeBoldText(true);
      paint.setTextAlign(Paint.Align.CENTER);
      offsetY = soldier.owner.height + 10;
      // The vertical offset is computed once from the owner height plus 10, capped at 300 pixels.
      offsetY = Math.min(offsetY, 300);
      paint.setStrokeWidth(6);
    }
    // The -1000 sentinel makes the first draw capture the owner's x, so the text stays put if the
    // owner later moves.
    if (anchorX <= -1000) {
      anchorX = soldier.owner.position.x;
    }
    if (frame > 1) {
      int alpha = 255;
      // From frame 2, alpha drops 18 per frame; frame 5 gives 165. Frames 0 and 1 keep the paint's
      // default full alpha.
      alpha = alpha - frame * 18;
      paint.setAlpha(alpha);
    }
    
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    paint.setColor(Color.argb(paint.getAlpha(), 255, 0, 0));
    // The outline pass reuses the current alpha. Both passes rise 8 pixels per frame from frame 2,
    // so frame 3 sits 24 pixels higher.
    canvas.drawText(originY+"", anchorX, soldier.owner.position.y - offsetY - (frame < 2 ? 0 : frame * 8), paint);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(Color.argb(paint.getAlpha(), 255, 255, 255));
    canvas.drawText(originY+"", anchorX, soldier.owner.position.y - offsetY - (frame >= 2 ? frame * 8 : 0), paint);
  }
  
  @Override
  public boolean isHidden() {
    return true;
  }
}
