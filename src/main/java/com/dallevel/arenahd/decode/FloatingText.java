/*
 * Draws a caption for nine frames at mid screen height, one eighth of the screen width right of
 * centre when the soldier faces left and left of centre otherwise. A red outline pass comes first,
 * then a white fill.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dallevel.arenahd.FightingActivity;

class FloatingText extends FrameEffect {
  
  private String text;
  private Paint paint;
  
  public FloatingText(int time, String text) {
    super(0, 9, time, -1000, -1000, 0);
    this.text = text;
  }

  @Override
  public void draw(Canvas canvas, FighterSprite soldier) {
    if (paint == null) {
      paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setTextSize(48);
      paint.setFakeBoldText(true);
      paint.setTextAlign(Paint.Align.CENTER);
      paint.setStrokeWidth(6);
    }
    int alpha = 255;
    // Alpha stays 255 through frame 4, then drops 18 per frame; frame 8 gives 111.
    if (frame > 4) {
      alpha = alpha - frame * 18;
      paint.setAlpha(alpha);
    }

    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    paint.setColor(Color.RED);
    // setColor replaces the paint's alpha, so the alpha is reapplied after each colour change.
    paint.setAlpha(alpha);
    int x = FightingActivity.screenWidth / 2;
    x = x + (soldier.facingLeft ? FightingActivity.screenWidth / 8 : -FightingActivity.screenWidth / 8);
    int y = FightingActivity.screenHeight / 2;
    // Both passes rise 8 pixels per frame from frame 2.
    canvas.drawText(text, x, y - (frame < 2 ? 0 : frame * 8), paint);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(Color.WHITE);
    paint.setAlpha(alpha);
    canvas.drawText(text, x, y - (frame >= 2 ? frame * 8 : 0), paint);
  }
}
