/*
 * Counter stance on ArcAction lasting six frames. It always shows the pre-attack pose or the stand
 * image, depending on whether the fighter uses named frames.
 */
package com.dallevel.arenahd.decode;

import java.util.ArrayList;
import java.util.Collection;

class CounterAction extends ArcAction
{
    private static final String[] ATTACKED_FRAMES;
    private static final String[] ATTACKED_IMAGES;
    
    public CounterAction(final Fighter fighter) {
        super(fighter, 6, 0);
    }
    
    @Override
    protected String frameName(final int n) {
        return this.actor.usesNamedFrames() ? "preAttack" : "stand.png";
    }
    
    @Override
    public Collection getEvents(final int n) {
        // Fires on raw frame 0 without subtracting the delay. It adds one PartDrawer placed one
        // step before the actor's current step count.
        if (n == 0) {
            final ArrayList<PartDrawer> list = new ArrayList<PartDrawer>();
            list.add(new PartDrawer(this.actor.kind, 11, this.actor.stepCount - 1, 22));
            return list;
        }
        return null;
    }
    
    static {
        ATTACKED_FRAMES = new String[] { "attacked", "preAttack" };
        ATTACKED_IMAGES = new String[] { "attacked.png", "stand.png" };
    }
}
