/*
 * Shows four spitfire frames placed like the fire effect: near edge originX ahead of the owner
 * position, top 54% of the owner height above it, and mirrored when facing left. The value stays x
 * - 1. draw indexes the array directly, so frame must be 0 to 3.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Canvas;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.BitmapCache;

/**
 * Spitfire animation.
 */
class SpitfireEffect extends FrameEffect
{
    private static final int[] spitfireFrames = new int[] {
            R.drawable.g_spitfire_1, R.drawable.g_spitfire_2,
            R.drawable.g_spitfire_3, R.drawable.g_spitfire_4 };
    
    public SpitfireEffect(int z, int x, int duration)
    {
        super(0, 4, z, x - 1, x - 1, duration);
    }
    
    /** {@inheritDoc} */
    @Override
    public void draw(Canvas g, FighterSprite position)
    {
        int height = (int) (-position.owner.height * 0.54f);
        drawAtPointOffset(g, BitmapCache.loadResource(spitfireFrames[frame]),
                position.owner.position, position.owner.originX, height, position.facingLeft);
    }
    
}
