/*
 * Hit reaction on ArcAction lasting six frames; it switches to the recovery image from local frame
 * 5 on. Once, on its first local frame, it emits damage text and a part drawing. BlockAction
 * reuses the same helper for its events.
 */
package com.dallevel.arenahd.decode;

import java.util.ArrayList;
import java.util.Collection;

class ComboHitAction extends ArcAction
{
    private static final String[] ATTACKED_FRAMES;
    private static final String[] ATTACKED_IMAGES;
    
    public ComboHitAction(final Fighter fighter, final int n) {
        super(fighter, 6, n);
    }
    
    public static Collection collectHitEvents(final int n, final Action action) {
        // The test reduces to n == delay, so the events fire once, on the first frame after the
        // delay, and every other frame gets null. With delay 2, only n = 2 yields the two events.
        if (n >= action.delay && n - action.delay == 0) {
            final ArrayList<Object> list = new ArrayList<Object>();
            list.add(new DamageText(action.startTime, action.actor.kind, action.actor.stepCount));
            list.add(new PartDrawer(action.actor.kind, action.index, action.actor.stepCount, action.slot));
            return list;
        }
        return null;
    }
    
    @Override
    protected String frameName(final int n) {
        // Fighters with named frames use pose names; all others use image file names.
        if (this.actor.usesNamedFrames()) {
            return (n >= 5) ? ComboHitAction.ATTACKED_FRAMES[1] : ComboHitAction.ATTACKED_FRAMES[0];
        }
        return (n >= 5) ? ComboHitAction.ATTACKED_IMAGES[1] : ComboHitAction.ATTACKED_IMAGES[0];
    }
    
    @Override
    public Collection getEvents(final int n) {
        return collectHitEvents(n, this);
    }
    
    static {
        ATTACKED_FRAMES = new String[] { "attacked", "preAttack" };
        ATTACKED_IMAGES = new String[] { "attacked.png", "stand.png" };
    }
}
