/*
 * Four-frame hit reaction. Frames where n + 2 < length (0 and 1) show the attacked image, and the
 * last two show the recovery image. On local frame 0 it emits a PartDrawer with kind 6, and on
 * local frame 2 it sets the actor state from EffectFrames.flagFor(6).
 */
package com.dallevel.arenahd.decode;

import java.util.ArrayList;
import java.util.Collection;

class FlinchAction extends Action
{
    private static final String[] ATTACKED_FRAMES;
    private static final String[] ATTACKED_IMAGES;
    
    public FlinchAction(final Fighter fighter) {
        super(fighter, false, 4, 0);
    }
    
    @Override
    protected String frameName(final int n) {
        if (this.actor.usesNamedFrames()) {
            return (n + 2 < this.length) ? FlinchAction.ATTACKED_FRAMES[0] : FlinchAction.ATTACKED_FRAMES[1];
        }
        return (n + 2 < this.length) ? FlinchAction.ATTACKED_IMAGES[0] : FlinchAction.ATTACKED_IMAGES[1];
    }
    
    @Override
    public Collection getEvents(final int n) {
        ArrayList<PartDrawer> list = null;
        if (n >= this.delay) {
            // getEvents receives the raw frame, so it removes the delay itself to line up with
            // frameName, which newFrame has already adjusted.
            final int n2 = n - this.delay;
            if (n2 + 2 == this.length) {
                this.actor.setState(EffectFrames.flagFor(6));
            }
            if (n2 == 0) {
                list = new ArrayList<PartDrawer>();
                list.add(new PartDrawer(this.actor.kind, 6, this.actor.stepCount - 1, this.slot));
            }
        }
        return list;
    }
    
    static {
        ATTACKED_FRAMES = new String[] { "attacked", "preAttack" };
        ATTACKED_IMAGES = new String[] { "attacked.png", "stand.png" };
    }
}
