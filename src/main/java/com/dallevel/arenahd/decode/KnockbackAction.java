/*
 * Four-frame knockback reaction. The attacked image shows on frames 0 and 1 and the recovery image
 * on the last two. Timed by local frame, it emits a PartDrawer with this action's index and slot
 * on frame 0. On frame length - 2 it sets the actor state from EffectFrames.flagFor(8).
 */
package com.dallevel.arenahd.decode;

import java.util.ArrayList;
import java.util.Collection;

class KnockbackAction extends Action
{
    private static final String[] ATTACKED_FRAMES;
    private static final String[] ATTACKED_IMAGES;
    
    public KnockbackAction(final Fighter fighter) {
        super(fighter, false, 4, 0);
    }
    
    @Override
    protected String frameName(final int n) {
        if (this.actor.usesNamedFrames()) {
            return (n + 2 < this.length) ? KnockbackAction.ATTACKED_FRAMES[0] : KnockbackAction.ATTACKED_FRAMES[1];
        }
        return (n + 2 < this.length) ? KnockbackAction.ATTACKED_IMAGES[0] : KnockbackAction.ATTACKED_IMAGES[1];
    }
    
    @Override
    public Collection getEvents(final int n) {
        ArrayList<PartDrawer> list = null;
        if (n >= this.delay) {
            final int n2 = n - this.delay;
            // With length 4, this is local frame 2, the frame where the image switches to
            // recovery.
            if (n2 + 2 == this.length) {
                this.actor.setState(EffectFrames.flagFor(8));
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
