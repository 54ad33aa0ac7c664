/*
 * Four-frame stagger reaction. The attacked image shows on frames 0 and 1 and the recovery image
 * on the last two. On local frame 0 it emits a PartDrawer, and on local frame 2 it sets the actor
 * state from a flag derived from index.
 */
package com.dallevel.arenahd.decode;

import java.util.ArrayList;
import java.util.Collection;

class StaggerAction extends Action
{
    private static final String[] ATTACKED_FRAMES;
    private static final String[] ATTACKED_IMAGES;
    
    public StaggerAction(final Fighter fighter) {
        super(fighter, false, 4, 0);
    }
    
    @Override
    protected String frameName(final int n) {
        if (this.actor.usesNamedFrames()) {
            return (n + 2 < this.length) ? StaggerAction.ATTACKED_FRAMES[0] : StaggerAction.ATTACKED_FRAMES[1];
        }
        return (n + 2 < this.length) ? StaggerAction.ATTACKED_IMAGES[0] : StaggerAction.ATTACKED_IMAGES[1];
    }
    
    @Override
    public Collection getEvents(final int n) {
        ArrayList<PartDrawer> list = null;
        if (n >= this.delay) {
            final int n2 = n - this.delay;
            if (n2 + 2 == this.length) {
                // The flag source is index, so the state depends on setSlots having run; without
                // that call it is flagFor(0).
                this.actor.setState(EffectFrames.flagFor(this.index));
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
