/*
 * Plays the nine fail frames with no intro and a delay of 0. Its events replace the inherited
 * ones, so no backdrop or frame drawer is emitted, only the two effects at frame 2.
 */
package com.dallevel.arenahd.decode;

import com.dallevel.arenahd.model.Weapon;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Sequence built from the fail animations.
 */
class ResultSequence extends ActionSequence
{
    private static final String[] animationNames = { "fail-1", "fail-2",
            "fail-2", "fail-2", "fail-1", "preAttack", "victory", "victory",
            "preAttack" };
    
    ResultSequence(Fighter attacker, Weapon skill)
    {
        super(attacker, animationNames.length, 0, skill, false);
    }
    
    /** {@inheritDoc} */
    @Override
    protected String frameName(int frame)
    {
        return animationNames[frame];
    }
    
    @Override
    public Collection getEvents(int frame)
    {
        ArrayList events = new ArrayList();
        
        // The survived effect takes the actor's kind as its layer, the actor's step count as x and
        // the weapon's attack sound as its duration.
        if (frame == 2)
        {
            events.add(new FixedEffect(1, actor.kind, actor.stepCount));
            events.add(new SkillSurvivedEffect(actor.kind, actor.stepCount, getAttackSound()));
        }
        
        return events;
    }
    
}
