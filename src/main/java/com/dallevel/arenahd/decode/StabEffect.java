/*
 * Shows the stab image for two frames beside the owner, centred vertically at the owner height
 * above the sprite's y. Facing right, x is the owner x minus the image width, plus originX and the
 * owner width. For example, an 80-wide image with originX 10 and width 50 gives owner x - 20.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Canvas;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.BitmapCache;

/**
 * Short-lived Stab effect.
 */
class StabEffect extends FrameEffect
{
    public StabEffect(int z, int x, int duration)
    {
        super(0, 2, z, x - 1, x - 1, duration);
    }
    
    /** {@inheritDoc} */
    @Override
    public void draw(Canvas g, FighterSprite position)
    {
        final int originY = -position.owner.height;
        drawAligned(g, BitmapCache.loadResource(R.drawable.stab_effect), 
            position.owner.position.x, position.position.y, 1.0f, 0.5f,
            position.owner.originX + position.owner.getWidth(), originY,
            position.facingLeft);
    }
}
