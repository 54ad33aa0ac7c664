/*
 * Draws a weapon's attack images as a backdrop, one per frame, cycling through the list. A few
 * weapon ids get their own screen-space layout, mirrored about the screen centre when the sprite
 * faces left. Every other weapon rests the image's bottom on the owner position. Facing right, its
 * left edge is at position.x - originX; facing left, the image is mirrored and its right edge is
 * at position.x + originX.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.dallevel.arenahd.FightingActivity;
import com.dallevel.arenahd.model.Weapon;
import com.dallevel.arenahd.util.BitmapCache;

/**
 * Animation of a skill's attack images; some skills cover the whole screen.
 */
class SceneBackdropEffect extends FrameEffect
{
    private Weapon enemy;
    
    public SceneBackdropEffect(int layer, Weapon enemy)
    {
        // The frame count equals the attack file count. Start and end are both -1000, so
        // getCurrentValue returns -1000 without interpolating.
        super(0, enemy.getAttackFiles().size(), layer, -1000, -1000, enemy
                .getAttackSound());
        this.enemy = enemy;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void draw(Canvas g, FighterSprite sprite)
    {
        // The modulo keeps the index inside the list; this needs at least one attack file.
        String name = (String) enemy.getAttackFiles().get(frame % frameCount);
        Bitmap image = BitmapCache.loadAsset(name);
        
        // Stretches the image over the whole screen, whatever its own size.
        if (enemy.getId() == 223 || enemy.getId() == 123)
        {
            boolean flip = sprite.facingLeft;
            if (flip)
            {
                // save and restore bracket the mirror so it does not carry over to later drawing
                // on the same canvas.
                g.save();
                g.scale(-1.0f, 1.0f, FightingActivity.screenWidth / 2,
                        FightingActivity.screenHeight / 2);
            }
            g.drawBitmap(image, null, new Rect(0, 0, FightingActivity.screenWidth,
                    FightingActivity.screenHeight), null);
            if (flip) g.restore();
        }
        else if (enemy.getId() == 119)
        {
            boolean flip = sprite.facingLeft;
            if (flip)
            {
                g.save();
                g.scale(-1.0f, 1.0f, FightingActivity.screenWidth / 2,
                        FightingActivity.screenHeight / 2);
            }
            
            // Scales from a 480 by 320 layout to the screen, so on a 960 by 640 screen a 100 by 50
            // image becomes 200 by 100.
            int imageWidth = (image.getWidth() * FightingActivity.screenWidth) / 480;
            int imageHeight = (image.getHeight() * FightingActivity.screenHeight) / 320;
            // Bottom-aligned, with the left edge at one eighth of the screen height; in the
            // example above the rect is 80, 540, 280, 640.
            g
                    .drawBitmap(
                            image,
                            null,
                            new Rect(FightingActivity.screenHeight / 8, FightingActivity.screenHeight
                                    - imageHeight, imageWidth
                                    + FightingActivity.screenHeight / 8,
                                    FightingActivity.screenHeight), null);
            
            if (flip) g.restore();
        }
        else if (enemy.getId() == 117)
        {
            boolean flip = sprite.facingLeft;
            if (flip)
            {
                g.save();
                g.scale(-1.0f, 1.0f, FightingActivity.screenWidth / 2,
                        FightingActivity.screenHeight / 2);
            }
            
            int imageWidth = (image.getWidth() * FightingActivity.screenWidth) / 480;
            int imageHeight = (image.getHeight() * FightingActivity.screenHeight) / 320;
            // Same scaling and bottom alignment, but the left edge sits 8 pixels from the screen
            // edge.
            g
                    .drawBitmap(
                            image,
                            null,
                            new Rect(8, FightingActivity.screenHeight
                                    - imageHeight, imageWidth
                                    + 8,
                                    FightingActivity.screenHeight), null);
            
            if (flip) g.restore();
        }
        else if (enemy.getId() == 1006)
        {
            // Doubled in size and centred vertically.
            final int width = image.getWidth() * 2;
            final int height = image.getHeight() * 2;
            // Slides right as frames advance: screenWidth 960, frameCount 5 and frame 2 give 960 *
            // 2 / 6 = 320. Dividing by frameCount + 1 keeps x below the screen width.
            final int targetX = FightingActivity.screenWidth * frame
                    / (frameCount + 1);
            final int targetY = (FightingActivity.screenHeight - height) / 2;
            
            final boolean flip = sprite.facingLeft;
            if (flip)
            {
                g.save();
                g.scale(-1.0f, 1.0f, FightingActivity.screenWidth / 2,
                        FightingActivity.screenHeight / 2);
            }
            
            // three copies, shifted diagonally
            final int offset = image.getWidth() / 5;
            // The first copy is up and left by a fifth of the original image width, and the third
            // is down and right by the same amount.
            g.drawBitmap(image, null, new Rect(targetX - offset,
                    targetY - offset, targetX - offset + width, targetY - offset
                            + height), null);
            
            g.drawBitmap(image, null, new Rect(targetX, targetY,
                    targetX + width, targetY + height), null);
            
            g.drawBitmap(image, null, new Rect(targetX + offset,
                    targetY + offset, width + (targetX + offset), height
                            + (targetY + offset)), null);
            
            if (flip) g.restore();
        }
        else
            drawAnchored(g, image, sprite.owner.position, 0, 1, -sprite.owner.originX, 0,
                sprite.facingLeft);
    }
    
}
