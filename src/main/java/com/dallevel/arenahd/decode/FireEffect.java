/*
 * Shows four fire frames, with a current value that stays x - 1. The image's near edge sits
 * originX ahead of the owner position on the side it faces, and the image is mirrored when facing
 * left. Its top is 54% of the owner height above the position, so an owner 100 tall gives -54.
 * draw indexes the array directly, so frame must be 0 to 3.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Canvas;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.BitmapCache;

/**
 * Burning fire animation.
 */
class FireEffect extends FrameEffect
{
    private static final int[] fireFrames = new int[] { R.drawable.fire_1,
            R.drawable.fire_2, R.drawable.fire_3, R.drawable.fire_4 };
    
    public FireEffect(int z, int x, int duration)
    {
        super(0, 4, z, x - 1, x - 1, duration);
    }
    
    /** {@inheritDoc} */
    @Override
    public void draw(Canvas g, FighterSprite position)
    {
        final int height = (int) (-position.owner.height * 0.54f);
        drawAtPointOffset(g, BitmapCache.loadResource(fireFrames[frame]),
                position.owner.position, position.owner.originX, height,
                position.facingLeft);
    }
    
}
