/*
 * Plays the five guard frames centred on the owner, horizontally on its position and vertically at
 * half its height above it. With an owner 100 tall and a frame 60 tall, the top edge lands at
 * position.y - 80. The value stays x and the duration is 0.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Canvas;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.BitmapCache;

/**
 * Guard animation. Plays for five frames.
 */
class GuardEffect extends FrameEffect
{
    private static final int[] guardFrames = new int[] { R.drawable.guard_1,
            R.drawable.guard_2, R.drawable.guard_3, R.drawable.guard_4, R.drawable.guard_5 };
    
    public GuardEffect(int z, int x)
    {
        super(0, guardFrames.length, z, x, x, 0);
    }
    
    /** {@inheritDoc} */
    @Override
    public void draw(Canvas g, FighterSprite position)
    {
        final int width = 0;
        final int height = -position.owner.height / 2;
        
        drawAnchored(g, BitmapCache.loadResource(guardFrames[frame]), position.owner.position, 0.5f, 0.5f,
                width, height, position.facingLeft);
    }
    
}
