/*
 * Runs one fighter's timed animation step in the battle decoder. Two factory switches map a
 * numeric action code, plus an optional string argument or target point and number, to a concrete
 * subclass. Callers then pull one sprite per frame through getFrame and optional side events
 * through getEvents. For each frame, newFrame removes the leading delay, moves the actor's shared
 * position and stepCount toward this action's targets, and asks the subclass for a frame name. The
 * tweens start from the actor's current values, so each result depends on the frames requested
 * before it.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Point;

import com.dallevel.arenahd.util.Interpolator;

import java.util.Collection;

abstract class Action
{
    /**
     * Step count the tween ends at. It starts equal to originX, so the step count only moves once
     * a subclass or syncTiming changes it.
     */
    protected int targetX;
    /**
     * Actor's step count when the action was built; the start value of the step tween.
     */
    protected int originX;
    protected Fighter actor;
    /**
     * Destination of the position tween. It is a copy of the actor's position unless setOrigin
     * replaces it.
     */
    protected Point position;
    protected int speed;
    /**
     * Number of frames, not counting the leading delay.
     */
    protected int length;
    protected int startTime;
    /**
     * Set together with slot through setSlots and passed on to PartDrawer events. Both stay 0
     * until setSlots runs.
     */
    protected int index;
    protected int slot;
    /**
     * Number of leading frames for which newFrame returns null. It can only be changed when the
     * action is not mirrored.
     */
    protected int delay;
    /**
     * When true, setDelay is ignored, so the action always starts at frame zero.
     */
    protected boolean mirrored;
    
    /**
     * Receives the frame number with the delay already removed, from 0 to length - 1. Subclasses
     * index their name arrays with it.
     */
    protected abstract String frameName(final int p0);
    
    Action(final Fighter actor, final boolean mirrored, final int length, final int speed) {
        this.actor = actor;
        this.mirrored = mirrored;
        this.length = length;
        this.speed = speed;
        this.startTime = 0;
        this.delay = 0;
        // The actor's position is copied, so shifting the target does not move the actor directly.
        this.position = new Point(actor.position);
        this.originX = actor.stepCount;
        this.targetX = this.originX;
    }
    
    /**
     * Builds the action for codes that need no point. For codes 2, 10 and 11, s is parsed as an
     * int, so a non-numeric s throws NumberFormatException there. Skill codes fetch their data
     * from SkillTable, and any code not listed throws UnknownActionException.
     */
    static Action createByCode(final Fighter fighter, final int n, final String s) throws UnknownActionException {
        Action action = null;
        switch (n) {
        case 1: {
            action = new VictorySpinAction(fighter);
            break;
        }
        case 2: {
            action = new VictoryAction(fighter, Integer.parseInt(s));
            break;
        }
        case 11: {
            action = new BlockAction(fighter, Integer.parseInt(s));
            break;
        }
        case 24: {
            action = new KnockbackAction(fighter);
            break;
        }
        case 21: {
            action = new WinAction(fighter);
            break;
        }
        case 9: {
            // Retreats to the fighter's own origin with its default step count, so this code needs
            // no point from the caller.
            action = new RetreatAction(fighter, fighter.origin, true, fighter.defaultStepCount);
            break;
        }
        case 1007:
        case 1008: {
            action = new SpecialSequence(fighter, SkillTable.getSkillInfo(n));
            break;
        }
        case 218:
        case 223:
        case 117:
        case 119:
        case 123:
        case 1006: {
            action = new ActionSequence(fighter, SkillTable.getSkillInfo(n), true);
            break;
        }
        case 25: {
            action = new HurtAction(fighter);
            break;
        }
        case 10: {
            action = new ComboHitAction(fighter, Integer.parseInt(s));
            break;
        }
        case 12: {
            action = new FailAction(fighter);
            break;
        }
        case 18: {
            action = new FlinchAction(fighter);
            break;
        }
        case 5: {
            action = new DodgeAction(fighter);
            break;
        }
        case 13: {
            action = new PreAttackAction(fighter);
            break;
        }
        case 26:
        case 27: {
            action = new CounterAction(fighter);
            break;
        }
        case 101: {
            action = new ResultSequence(fighter, SkillTable.getSkillInfo(n));
            break;
        }
        case 15: {
            action = new CasterSkillAction(fighter);
            break;
        }
        case 1002: {
            action = new FinishAction(fighter);
            break;
        }
        case 17: {
            action = new IdleAction(fighter);
            break;
        }
        case 23: {
            action = new RecoilAction(fighter);
            break;
        }
        case 19: {
            action = new StaggerAction(fighter);
            break;
        }
        case 20: {
            action = new GuardAction(fighter, s);
            break;
        }
        default: {
            throw new UnknownActionException(n);
        }
        }
        return action;
    }
    
    /**
     * Builds the action for codes that carry a point and a number n2. Retreat, stance,
     * attack-sequence and shoot actions receive both, while the skill-sequence codes use only the
     * skill data. Unknown codes throw UnknownActionException.
     */
    static Action createWithPoint(final Fighter fighter, final int n, final Point point, final int n2, final String s) throws UnknownActionException {
        Action action = null;
        switch (n) {
        case 1001: {
            action = new RetreatAction(fighter, point, false, n2);
            break;
        }
        case 107: {
            action = new LightAttackSequence(fighter, SkillTable.getSkillInfo(n));
            break;
        }
        case 216:
        case 116:
        case 118:
        case 120: {
            action = new ActionSequence(fighter, SkillTable.getSkillInfo(n), true);
            break;
        }
        case 8:
        case 7:
        case 6:
        case 4: {
            action = new StanceAction(fighter, point, n2);
            break;
        }
        case 3: {
            action = new AttackSequenceAction(fighter, point, n2);
            break;
        }
        case 14: {
            action = new ShootAction(fighter, point, n2);
            break;
        }
        default: {
            throw new UnknownActionException(n);
        }
        }
        return action;
    }
    
    protected final FighterSprite newFrame(final int frameIndex, final boolean b) {
        // Converts the caller's frame number to a local one. With delay 2, frames 0 and 1 return
        // null and frame 2 becomes local frame 0.
        final int index = frameIndex - this.delay;
        if (index < 0) {
            return null;
        }
        // Position and step count are advanced before the name is chosen, so the sprite is built
        // from the updated actor.
        this.interpolatePosition(index);
        this.stepTween(index);
        final String frameName = this.frameName(index);
        return new FighterSprite(this.actor, frameName, b, true, this.isSpecialState());
    }
    
    protected void interpolatePosition(final int n) {
        // Each call starts from the actor's current coordinate with length - n frames left, so
        // every step builds on the result of the previous call.
        this.actor.position.x = Interpolator.interpolate(this.actor.position.x, this.position.x, this.length - n, 0);
        this.actor.position.y = Interpolator.interpolate(this.actor.position.y, this.position.y, this.length - n, 0);
    }
    
    final void setSlots(final int index, final int slot) {
        this.index = index;
        this.slot = slot;
    }
    
    /**
     * Stores the given Point itself rather than a copy, so the shift in applyOffset also changes
     * the caller's object.
     */
    protected final void setOrigin(final Point position) {
        this.position = position;
        this.applyOffset();
    }
    
    /**
     * True only when the actor has a monster whose id is one of the five listed values. newFrame
     * passes the result to every sprite it builds.
     */
    protected boolean isSpecialState() {
        return this.actor.getMonster() != null && (this.actor.getMonster().getId() == 15 || this.actor.getMonster().getId() == 115 || this.actor.getMonster().getId() == 215 || this.actor.getMonster().getId() == 315 || this.actor.getMonster().getId() == 415);
    }
    
    /**
     * Hook run before frames are requested; subclasses use it to set actor state or reset steps.
     */
    void onStart() {
    }
    
    protected void stepTween(final int n) {
        // Signed distance of the step tween.
        final int n2 = this.targetX - this.originX;
        if (Math.abs(n2) < 2000) {
            this.actor.stepCount = Interpolator.interpolate(this.originX, this.targetX, this.length, n);
            final Fighter actor = this.actor;
            // Adds a rounded share of the distance still left, spread over the remaining frames.
            actor.stepCount += Math.round(((float) this.targetX - this.actor.stepCount) / (this.length - n));
        }
        else {
            // Large jumps pass through a point 1000 away from either end, split over two halves.
            final int n3 = this.length / 2;
            // Worked example: length 6, origin 0, target 5000 gives n3 = 3. Frames 0-2 interpolate
            // from 0 toward 1000, and frames 3-5 go from 4000 to 5000 with local frames 0-2.
            if (n < n3) {
                this.actor.stepCount = Interpolator.interpolate(this.originX, this.originX + ((n2 > 0) ? 1000 : -1000), n3, n);
            }
            else {
                this.actor.stepCount = Interpolator.interpolate(this.targetX + ((n2 > 0) ? -1000 : 1000), this.targetX, this.length - n3, n - n3);
            }
        }
    }
    
    /**
     * Frame count including the delay; for example, length 6 with delay 2 gives 8.
     */
    final int totalLength() {
        return this.length + this.delay;
    }
    
    final int getSpeed() {
        return this.speed;
    }
    
    /**
     * Returns the sprite for a caller frame number, facing the way the actor is flipped; it is
     * null during the delay.
     */
    public FighterSprite getFrame(final int n) throws InvalidWeaponException {
        return this.newFrame(n, this.actor.flipped);
    }
    
    /**
     * By default there are no events; subclasses return a list only on frames that trigger
     * effects.
     */
    public Collection getEvents(final int n) {
        return null;
    }
    
    /**
     * Keeps the target x no more than one slot width outside the arena. Flipped actors are capped
     * at rightEdge + slotWidth, and all others are held at -slotWidth or above.
     */
    protected final void clampX() {
        if (this.actor.flipped) {
            if (this.position.x > BattleDecoder.rightEdge + BattleDecoder.slotWidth) {
                this.position.x = BattleDecoder.rightEdge + BattleDecoder.slotWidth;
            }
        }
        else if (this.position.x < -BattleDecoder.slotWidth) {
            this.position.x = -BattleDecoder.slotWidth;
        }
    }
    
    protected final void applyOffset() {
        // Moves the target by the actor's originX plus its offset, in the direction chosen by
        // shiftX.
        this.shiftX(this.actor.originX + this.actor.getOffsetX());
    }
    
    final void setDelay(final int n) {
        if (!this.mirrored) {
            this.delay = n;
        }
    }
    
    /**
     * Resets the actor's steps and makes that value the tween's end, so the tween runs from the
     * old count to the reset one.
     */
    protected final void syncTiming() {
        this.actor.resetSteps();
        this.targetX = this.actor.stepCount;
    }
    
    protected final void shiftX(final int n) {
        // Positive n moves right for a flipped actor and left otherwise. For example, n = 25 gives
        // +25 or -25, and the result is then clamped.
        this.position.x += (this.actor.flipped ? n : (-n));
        this.clampX();
    }
}
