package com.dallevel.arenahd.decode;

import android.graphics.Canvas;

import com.dallevel.arenahd.FightingActivity;

/**
 * Something that is drawn in the fight scene.
 */
public interface Renderable
{
    
    /** Three quarters of the scene width. */
    public static final int groundLevel = FightingActivity.screenWidth * 3 / 4;
    
    /** Draw itself on the canvas given the monster position. */
    public void draw(Canvas canvas, FighterSprite position);
    
    /**
     * Gets the current value.
     */
    public int getCurrentValue();
    
    /** Gets the Z-order of the object, used for rendering. */
    public int getZOrder();
    
}
