/*
 * Mirrored six-frame wind-up that draws a sprite only on frame 0 and returns null for frames 1-5.
 * It emits one AngryEffect at the actor's step count on frame 0.
 */
package com.dallevel.arenahd.decode;

import java.util.ArrayList;
import java.util.Collection;

class PreAttackAction extends Action
{
    PreAttackAction(final Fighter fighter) {
        super(fighter, true, 6, 0);
    }
    
    @Override
    protected String frameName(final int n) {
        return "preAttack";
    }
    
    @Override
    public FighterSprite getFrame(final int n) throws InvalidWeaponException {
        return (n == 0) ? super.getFrame(n) : null;
    }
    
    @Override
    public Collection getEvents(final int n) {
        if (n == 0) {
            final ArrayList<AngryEffect> list = new ArrayList<AngryEffect>();
            list.add(new AngryEffect(this.actor.kind, this.actor.stepCount));
            return list;
        }
        return null;
    }
}
