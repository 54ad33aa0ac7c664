/*
 * Zero-frame effect: the inherited draw does nothing and its current value stays 0.
 */
package com.dallevel.arenahd.decode;

/**
 * Does nothing
 */
class BlankEffect extends FrameEffect
{
    public BlankEffect(int z, int duration)
    {
        super(0, 0, z, 0, 0, duration);
    }
}
