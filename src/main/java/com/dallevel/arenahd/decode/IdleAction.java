/*
 * Mirrored three-frame idle pose. On event frame 0 it clears the actor and sets it idle, then
 * returns the base result, which is null.
 */
package com.dallevel.arenahd.decode;

import java.util.Collection;

class IdleAction extends Action
{
    public IdleAction(final Fighter fighter) {
        super(fighter, true, 3, 0);
    }
    
    @Override
    protected String frameName(final int n) {
        return this.actor.usesNamedFrames() ? "preAttack" : "stand.png";
    }
    
    @Override
    public Collection getEvents(final int n) {
        if (n == 0) {
            this.actor.clearAndSetIdle();
        }
        return super.getEvents(n);
    }
}
