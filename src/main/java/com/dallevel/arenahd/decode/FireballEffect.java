/*
 * Shows three fireball frames, with a current value that stays x - 1. The near edge sits originX
 * ahead of the owner position. The point 60% of the owner height above the position falls 70% of
 * the way down the image. For example, an owner 100 tall and an image 50 tall give a top edge at
 * position.y - 95.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Canvas;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.BitmapCache;

/**
 * Short-lived fireball effect.
 */
class FireballEffect extends FrameEffect
{
    private static final int[] fireballFrames = new int[] { R.drawable.fireball_1,
            R.drawable.fireball_2, R.drawable.fireball_3 };
    
    public FireballEffect(int z, int x, int duration)
    {
        super(0, 3, z, x - 1, x - 1, duration);
    }
    
    /** {@inheritDoc} */
    @Override
    public void draw(Canvas g, FighterSprite position)
    {
        final float height = -position.owner.height * 0.6f;
        
        drawAnchored(g, BitmapCache.loadResource(fireballFrames[frame]),
                position.owner.position, 0f, 0.7f, position.owner.originX, height,
                position.facingLeft);
    }
    
}
