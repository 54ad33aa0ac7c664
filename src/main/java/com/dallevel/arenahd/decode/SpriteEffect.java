/*
 * Cycles a skill's attack images at the sprite position. Multi-monster owners without named frames
 * put the image's top edge at the owner height above the position. Other owners put 72% of the
 * image above that point, raised 18 more for multi monsters. The value stays -1000 and the
 * duration is the attack sound.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dallevel.arenahd.model.ArenaMonster;
import com.dallevel.arenahd.util.BitmapCache;

import java.util.ArrayList;

/**
 * An effect that displays a skill's attack images, one per frame, at the
 * sprite position.
 */
class SpriteEffect extends FrameEffect
{
    private ArenaMonster skill;
    
    public SpriteEffect(int z, ArenaMonster skill)
    {
        // No images give zero frames; otherwise there are at least 5, so 3 images still make 5
        // frames.
        super(0, skill.getAttackImages().isEmpty() ? 0 : Math.max(skill
                .getAttackImages().size(), 5), z, -1000, -1000, skill
                .getAttackSound());
        
        this.skill = skill;
    }
    
    /** {@inheritDoc} */
    @Override
    public void draw(Canvas graphics, FighterSprite position)
    {
        ArrayList<String> files = skill.getAttackImages();
        // With 3 images, frames 3 and 4 show images 0 and 1 again; the modulo needs a non-empty
        // list.
        String name = files.get(frame % files.size());
        Bitmap image = BitmapCache.loadAsset(name);
        
        // Horizontal offset: originX 30 and attack range 50 give 20, which puts the near edge 20
        // pixels ahead of the position.
        float posX = -position.owner.originX + skill.getAttackRange();
        if (!position.owner.usesNamedFrames() && position.owner.getMonster().isMulti())
        {
            if (position.owner instanceof SummonSprite)
            {
                SummonSprite summon = (SummonSprite) position.owner;
                // Summon ids 501 and 5010 use a fixed offset of -20 instead.
                if (summon.getSummon().getId() == 501 || 
                        summon.getSummon().getId() == 5010) posX = -20;
            }
            
            drawAnchored(graphics, image, position.position, 0.0f, 0.0f,
                    posX, -position.owner.height, position.facingLeft);
        }
        else
        {
            // Skill id 114 uses a fixed offset of -40 instead.
            posX = skill.getId() == 114 ? -40 : posX;
            drawAnchored(graphics, image, position.position, 0, 0.72f, posX, 
                    -position.owner.height
                    - (position.owner.getMonster().isMulti() ? 18 : 0),
                    position.facingLeft);
        }
    }
    
}
