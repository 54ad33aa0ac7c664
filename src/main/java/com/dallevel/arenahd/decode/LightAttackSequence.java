/*
 * Light attack with five fixed frame names, no intro and a delay of 4. frameName reads the array
 * directly, so frames must be 0 to 4. The inherited events start the backdrop at frame 4 minus the
 * attack file count.
 */
package com.dallevel.arenahd.decode;

import com.dallevel.arenahd.model.Weapon;

/**
 * The light assault sequence.
 */
class LightAttackSequence extends ActionSequence
{
    /** The light attack animation */
    private static final String[] animationNames = { "light-1", "light-1",
            "light-2", "light-2", "preAttack" };
    
    LightAttackSequence(Fighter attacker, Weapon skill)
    {
        super(attacker, animationNames.length, animationNames.length - 1,
                skill, false);
    }
    
    /** {@inheritDoc} */
    @Override
    protected String frameName(int frame)
    {
        return animationNames[frame];
    }
    
}
