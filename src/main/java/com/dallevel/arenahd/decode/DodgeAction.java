/*
 * Four-frame dodge. At construction, shiftX pushes its target point 25 units, to the right when
 * the actor is flipped and to the left otherwise, and then clamps it.
 */
package com.dallevel.arenahd.decode;

class DodgeAction extends Action
{
    public static final String[] DODGE_FRAMES;
    public static final String[] DODGE_IMAGES;
    
    public DodgeAction(final Fighter fighter) {
        super(fighter, false, 4, 0);
        this.shiftX(25);
    }
    
    @Override
    protected String frameName(final int n) {
        // Fighters with named frames index DODGE_FRAMES by local frame 0-3. All others show the
        // dodge image except on frame 3.
        return this.actor.usesNamedFrames() ? DodgeAction.DODGE_FRAMES[n] : ((n == 3) ? DodgeAction.DODGE_IMAGES[1] : DodgeAction.DODGE_IMAGES[0]);
    }
    
    static {
        DODGE_FRAMES = new String[] { "dodge-1", "dodge-3", "dodge-1", "preAttack" };
        DODGE_IMAGES = new String[] { "dodge.png", "stand.png" };
    }
}
