/*
 * Mirrored five-frame victory spin. It always builds the same victory sprite from frame 0, then
 * rotates and shifts it according to the frame number. Starting it clears the soldier's unit.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Point;

class VictorySpinAction extends Action
{
    private static final String[] VICTORY_FRAMES;
    
    public VictorySpinAction(final Fighter fighter) {
        super(fighter, true, 5, 0);
    }
    
    @Override
    public void onStart() {
        ((ArenaSoldier)this.actor).clearUnit();
    }
    
    @Override
    protected String frameName(final int n) {
        return VictorySpinAction.VICTORY_FRAMES[0];
    }
    
    @Override
    public FighterSprite getFrame(final int n) throws InvalidWeaponException {
        // Always requests frame 0, so newFrame runs its tweens with local frame 0 on every call.
        final FighterSprite frame = super.getFrame(0);
        if (n != 0 && n != 4) {
            // On frames 1-3 the rotation is 324, 288 and 252. The sprite moves originX / 2 per
            // frame in its facing direction and height / 5 per frame in y; for example, originX 50
            // gives shifts of 25, 50 and 75. Frames 0 and 4 are left as built.
            frame.rotation = 360 - n * 36;
            final Point position = frame.position;
            position.x += (frame.facingLeft ? frame.owner.originX : (-frame.owner.originX)) / 2 * n;
            final Point position2 = frame.position;
            position2.y += frame.owner.height / 5 * n;
        }
        return frame;
    }
    
    static {
        VICTORY_FRAMES = new String[] { "victory" };
    }
}
