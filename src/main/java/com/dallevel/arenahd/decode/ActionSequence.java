/*
 * Runs the generic attack sequence on top of SkillAction: it names the sprite frame for each step,
 * has the sprite play its victory pose during the first five frames when the intro is on, and
 * emits effects at fixed frames. The weapon gives the level and the attack sound, and its attack
 * file count sets the frame where the scene backdrop starts. Damage is always zero.
 */
package com.dallevel.arenahd.decode;

import com.dallevel.arenahd.model.Weapon;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The generic assault sequence.
 */
class ActionSequence extends SkillAction
{
    
    protected boolean showIntro;
    protected Weapon enemy;
    
    public ActionSequence(Fighter attacker, int length, int initialDelay,
            Weapon skill, boolean showIntro)
    {
        super(attacker, length, initialDelay);
        this.enemy = skill;
        this.showIntro = showIntro;
    }
    
    public ActionSequence(Fighter attacker, Weapon skill, boolean showIntro)
    {
        // Length is the attack file count plus two, but at least 6, and the delay is one less: 3
        // files give 6 and 5, while 5 files give 7 and 6.
        super(attacker, Math.max(6, skill.getAttackFiles().size() + 2), Math.max(6, skill
                .getAttackFiles().size() + 2) - 1);
        this.enemy = skill;
        this.showIntro = showIntro;
    }
    
    /** {@inheritDoc} */
    @Override
    protected String frameName(int frame)
    {
        // Actors with named frames show victory for frames 0 to 4 and preAttack from frame 5 on;
        // other actors show one still image.
        if (actor.usesNamedFrames()) return frame >= 5 ? "preAttack" : "victory";
        else return "stand.png";
    }
    
    @Override
    public FighterSprite getFrame(int frame)
            throws InvalidWeaponException
    {
        final FighterSprite sprite = super.getFrame(frame);
        if (frame < 5 && showIntro) sprite.playVictory();
        
        return sprite;
    }
    
    @Override
    public int getDamage()
    {
        return 0;
    }
    
    @Override
    public Collection getEvents(int frame)
    {
        ArrayList events = new ArrayList();
        if (frame == 0 && showIntro)
        {
            if (actor.usesNamedFrames()) events.add(new MagicEffect(actor.kind));
            else events.add(new PetSkillEffect(actor.kind));
        }
        
        // shows the scene backdrop
        final int damageFrame = length - 1 - enemy.getAttackFiles().size();
        if (frame == damageFrame) events.add(new SceneBackdropEffect(
                actor.kind, enemy));
        
        if (frame == speed) events.add(new FrameDrawer(actor.kind, enemy));
        
        return events;
    }
    
    @Override
    public int getLevel()
    {
        return enemy == null ? 0 : enemy.getEffect();
    }
    
    @Override
    protected int getAttackSound()
    {
        return enemy == null ? 0 : enemy.getAttackSound();
    }
    
}
