/*
 * Base for actions that animate a fighter along an arc. A negative length marks the reversed
 * variant, which clears the soldier's unit on start and rotates and shifts each frame after the
 * delay.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Point;

abstract class ArcAction extends Action {
  protected boolean reversed;

  ArcAction(Fighter actor, int delay, int length) {
    super(actor, false, delay, 0);
    // The sign of length selects reversal and its magnitude becomes startTime, so -5 and 5 both
    // give 5.
    reversed = (length < 0);
    startTime = Math.abs(length);
    shiftX(8);
  }

  @Override
  void onStart() {
    if (reversed) {
      ((ArenaSoldier)actor).clearUnit();
    }
  }
  
  @Override
  public FighterSprite getFrame(int step) throws InvalidWeaponException {
    FighterSprite arc = super.getFrame(step);
    if (step >= delay && reversed) {
      step -= delay;
      // Example: the first step after the delay gives rotation 324 and the fifth gives 180. The
      // offsets are integer-divided before the multiply.
      arc.rotation = 360 - 36*(step+1);
      arc.position.x += (arc.facingLeft ? arc.owner.originX : -arc.owner.originX) / 3 * (step+1);
      arc.position.y += arc.owner.height / 6 * (step+1);
    }
    return arc;
  }
}
