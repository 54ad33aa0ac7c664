/*
 * Nine-frame special attack with the intro on and a delay of 8; frame names and the victory pose
 * come from ActionSequence. Its events replace the inherited ones: a pet skill effect at frame 0,
 * a single image at frame 1 and an image list at the speed frame.
 */
package com.dallevel.arenahd.decode;

import com.dallevel.arenahd.FightingActivity;
import com.dallevel.arenahd.model.Weapon;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An assault sequence of nine frames.
 */
class SpecialSequence extends ActionSequence
{
    
    SpecialSequence(Fighter attacker, Weapon skill)
    {
        super(attacker, 9, 8, skill, true);
    }
    
    @Override
    public Collection getEvents(int frame)
    {
        final ArrayList events = new ArrayList();
        
        if (frame == 0 && showIntro)
        {
            events.add(new PetSkillEffect(actor.kind));
        }
        
        if (frame == 1)
            events.add(new SingleImageEffect(actor.kind, enemy));
        
        if (frame == speed)
        {
            // Writes the static frame counter on FightingActivity at the moment the image list is
            // queued.
            FightingActivity.framesElapsed = 5;
            events
                    .add(new ImageListEffect(actor.kind, enemy));
        }
        
        return events;
    }
    
}
