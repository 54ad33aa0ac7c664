/*
 * Shows the skill-survived image for five frames, centred horizontally on the owner position, with
 * its bottom edge 40 pixels below that position. Its value stays x - 1.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Canvas;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.BitmapCache;

class SkillSurvivedEffect extends FrameEffect
{
    public SkillSurvivedEffect(int z, int x, int duration)
    {
        super(0, 5, z, x - 1, x - 1, duration);
    }
    
    /** {@inheritDoc} */
    @Override
    public void draw(Canvas g, FighterSprite position)
    {
        drawAnchored(g, BitmapCache.loadResource(R.drawable.skill_survived),
                position.owner.position, 0.5f, 1, 0, 40, position.facingLeft);
    }
    
}
