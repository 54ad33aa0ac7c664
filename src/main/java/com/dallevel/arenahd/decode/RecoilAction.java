/*
 * Four-frame recoil reaction. The attacked image shows on frames 0 and 1 and the recovery image on
 * the last two. On local frame 0 it emits a PartDrawer with this action's index and slot. On local
 * frame 2 it sets the actor state from EffectFrames.flagFor(7).
 */
package com.dallevel.arenahd.decode;

import java.util.ArrayList;
import java.util.Collection;

class RecoilAction extends Action
{
    private static final String[] ATTACKED_FRAMES;
    private static final String[] ATTACKED_IMAGES;
    
    public RecoilAction(final Fighter fighter) {
        super(fighter, false, 4, 0);
    }
    
    @Override
    protected String frameName(final int n) {
        if (this.actor.usesNamedFrames()) {
            return (n + 2 < this.length) ? RecoilAction.ATTACKED_FRAMES[0] : RecoilAction.ATTACKED_FRAMES[1];
        }
        return (n + 2 < this.length) ? RecoilAction.ATTACKED_IMAGES[0] : RecoilAction.ATTACKED_IMAGES[1];
    }
    
    @Override
    public Collection getEvents(final int n) {
        ArrayList<PartDrawer> list = null;
        if (n >= this.delay) {
            // The delay is removed here because getEvents receives raw frame numbers.
            final int n2 = n - this.delay;
            if (n2 + 2 == this.length) {
                this.actor.setState(EffectFrames.flagFor(7));
            }
            if (n2 == 0) {
                list = new ArrayList<PartDrawer>();
                list.add(new PartDrawer(this.actor.kind, this.index, this.actor.stepCount - 1, this.slot));
            }
        }
        return list;
    }
    
    static {
        ATTACKED_FRAMES = new String[] { "attacked", "preAttack" };
        ATTACKED_IMAGES = new String[] { "attacked.png", "stand.png" };
    }
}
