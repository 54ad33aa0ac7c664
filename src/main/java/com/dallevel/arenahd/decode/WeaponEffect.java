/*
 * Shows the weapon image for two frames, placed like the stab image but 30 pixels further toward
 * the facing side. The image centre sits 30 pixels above the owner height, measured from the
 * sprite's y, because both alignments add 30.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Canvas;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.BitmapCache;

/**
 * Short-lived weapon image effect.
 */
class WeaponEffect extends FrameEffect
{
    public WeaponEffect(int z, int x, int duration)
    {
        super(0, 2, z, x - 1, x - 1, duration);
    }
    
    /** {@inheritDoc} */
    @Override
    public void draw(Canvas g, FighterSprite position)
    {
        final int offsetX = position.owner.getWidth() + 30;
        final int originY = -position.owner.height - 30;
        drawAligned(g, BitmapCache.loadResource(R.drawable.weapon),
            position.owner.position.x, position.position.y, 1.0f, 0.5f, 
                position.owner.originX + offsetX, originY, position.facingLeft);
    }
}
