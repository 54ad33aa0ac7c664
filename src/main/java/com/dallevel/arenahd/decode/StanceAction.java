/*
 * Attack swing on SkillAction, driven by the fighter's variant. The variant picks both the
 * frame-name table and the effect emitted on frame 2, which carries the skill's attack sound. The
 * swing starts at the given point offset by the actor's origin and tweens its step count toward
 * the given target. For fighters without named frames whose building attack code is 3 or 4, it
 * stretches to seven frames at speed 4.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Collection;

class StanceAction extends SkillAction
{
    private static final String[] ATTACK_FRAMES;
    private static final String[] STAB_FRAMES;
    private static final String[] BOX_FRAMES;
    private static final String[] DEFAULT_FRAMES;
    private static final String[] PNG_FRAMES;
    /**
     * Fighter variant read at construction; selects both the frame table and the event effect.
     */
    private int stance;
    
    public StanceAction(final Fighter fighter, final Point position, final int targetX) {
        super(fighter, 5, 2);
        // setOrigin keeps this Point itself and shifts it, so the caller's Point changes too.
        this.setOrigin(position);
        // Set after super, so the step tween ends at the caller's value rather than the current
        // step count.
        this.targetX = targetX;
        if (!fighter.usesNamedFrames()) {
            // Only fighters without named frames reach this cast; it throws ClassCastException if
            // such a fighter is not a BuildingSprite.
            final int code = ((BuildingSprite)fighter).building.getAttack();
            if (code == 3 || code == 4) {
                this.length = 7;
                this.speed = 4;
            }
        }
        this.stance = fighter.getVariant();
    }
    
    @Override
    protected String frameName(final int n) {
        // n runs from 0 to length - 1. PNG_FRAMES has seven entries and the other tables have
        // five.
        switch (this.stance) {
        case 2: {
            return StanceAction.ATTACK_FRAMES[n];
        }
        case 3: {
            return StanceAction.STAB_FRAMES[n];
        }
        case 1: {
            return StanceAction.BOX_FRAMES[n];
        }
        // Variants 5, 6 and 8 share the image-file table.
        case 5:
        case 6:
        case 8: {
            return StanceAction.PNG_FRAMES[n];
        }
        default: {
            return StanceAction.DEFAULT_FRAMES[n];
        }
        }
    }
    
    @Override
    public Collection getEvents(final int n) {
        ArrayList<Object> list = null;
        // Fires on raw frame 2, without subtracting the delay. Variant 1 and any unlisted variant
        // fall to a BlankEffect that carries only the sound.
        if (n == 2) {
            list = new ArrayList<Object>();
            switch (this.stance) {
            case 2: {
                list.add(new WeaponEffect(this.actor.kind, this.actor.stepCount, this.getAttackSound()));
                break;
            }
            case 5: {
                list.add(new FireEffect(this.actor.kind, this.actor.stepCount, this.getAttackSound()));
                break;
            }
            case 3: {
                list.add(new StabEffect(this.actor.kind, this.actor.stepCount, this.getAttackSound()));
                break;
            }
            case 6: {
                list.add(new FireballEffect(this.actor.kind, this.actor.stepCount, this.getAttackSound()));
                break;
            }
            case 8: {
                list.add(new SpitfireEffect(this.actor.kind, this.actor.stepCount, this.getAttackSound()));
                break;
            }
            default: {
                list.add(new BlankEffect(this.actor.kind, this.getAttackSound()));
                break;
            }
            }
        }
        return list;
    }
    
    static {
        ATTACK_FRAMES = new String[] { "attack-1", "attack-1", "attack-2", "attack-2", "preAttack" };
        STAB_FRAMES = new String[] { "preAttack", "preAttack", "stab", "stab", "preAttack" };
        BOX_FRAMES = new String[] { "box-1", "box-1", "box-2", "box-2", "preAttack" };
        DEFAULT_FRAMES = new String[] { "stand.png", "stand.png", "attack.png", "attack.png", "stand.png" };
        PNG_FRAMES = new String[] { "stand.png", "attack.png", "attack.png", "attack.png", "attack.png", "stand.png", "stand.png" };
    }
}
