/*
 * Mirrored five-frame win pose drawn only on frame 0, with one GuardEffect placed one step behind
 * the actor emitted on frame 0.
 */
package com.dallevel.arenahd.decode;

import java.util.ArrayList;
import java.util.Collection;

class WinAction extends Action
{
    WinAction(final Fighter fighter) {
        super(fighter, true, 5, 0);
    }
    
    @Override
    protected String frameName(final int n) {
        return this.actor.usesNamedFrames() ? "victory" : "stand.png";
    }
    
    @Override
    public FighterSprite getFrame(final int n) throws InvalidWeaponException {
        // Sets actor state 4 on frame 3, even though that frame returns no sprite.
        if (n == 3) {
            this.actor.setState(4);
        }
        return (n == 0) ? super.getFrame(n) : null;
    }
    
    @Override
    public Collection getEvents(final int n) {
        if (n == 0) {
            final ArrayList<GuardEffect> list = new ArrayList<GuardEffect>();
            list.add(new GuardEffect(this.actor.kind, this.actor.stepCount - 1));
            return list;
        }
        return null;
    }
}
