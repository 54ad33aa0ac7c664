/*
 * Block reaction on ArcAction lasting six frames. Local frame 5 shows the pre-attack pose and all
 * other frames show the block pose. Its events are the damage text and part drawing that
 * ComboHitAction emits once.
 */
package com.dallevel.arenahd.decode;

import java.util.Collection;

class BlockAction extends ArcAction
{
    private static final String[] FRAME_NAMES;
    
    public BlockAction(final Fighter fighter, final int n) {
        super(fighter, 6, n);
    }
    
    @Override
    protected String frameName(final int n) {
        return (n == 5) ? BlockAction.FRAME_NAMES[1] : BlockAction.FRAME_NAMES[0];
    }
    
    @Override
    public Collection getEvents(final int n) {
        return ComboHitAction.collectHitEvents(n, this);
    }
    
    static {
        FRAME_NAMES = new String[] { "block", "preAttack" };
    }
}
