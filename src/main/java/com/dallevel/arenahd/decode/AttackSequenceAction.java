/*
 * Plays a fighter's attack run. Steps 0 and 1 come from the skill base frames. Later steps reuse
 * step 1's effect image and slide it toward this action's position while the body follows the
 * names table. Level and sound are fixed rather than taken from the fighter.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Point;

import com.dallevel.arenahd.model.ImageFrame;

import java.util.ArrayList;
import java.util.Collection;

class AttackSequenceAction extends SkillAction {
	private static final String[] attackNames = { 
		"attack-1", "attack-1", "attack-2", 
		"attack-2", "preAttack" };

	public AttackSequenceAction(Fighter owner, Point pos, int frameCount) {
		super(owner, 10, 9);

		this.targetX = frameCount;
		setOrigin(pos);
	}

	@Override
	public void interpolatePosition(int i) {
	}

	@Override
	public void onStart() {
		// The actor must be an ArenaSoldier, or the cast throws ClassCastException.
		this.syncTiming();
		((ArenaSoldier) actor).clearUnit();
	}

	@Override
	protected String frameName(int i) {
		// Steps 0–1 give attack-1, steps 2–3 give attack-2, and step 4 or any later step gives
		// preAttack.
		return (i < attackNames.length) ? attackNames[i] : attackNames[attackNames.length - 1];
	}

	@Override
	public FighterSprite getFrame(int i) throws InvalidWeaponException {
		FighterSprite sprite = null;

		if (i < 2) {
			sprite = super.getFrame(i);

		} else {
			interpolatePosition(i);
			stepTween(i);

			FighterSprite attackFrame = super.getFrame(1);
			ImageFrame effectFrame = attackFrame.effect;
			Point effectPos = null;

			if (effectFrame != null) {
				// The effect point is frame 1's own position object, moved in place. The distance
				// term uses integer math: a dx of 70 at step 5 with length 10 gives 70*3/7 = 30.
				// The float sum is then truncated back to int by +=.
				effectPos = attackFrame.position;

				// horizontal tween
				effectPos.x += (position.x - actor.position.x) * (i - 2) / (length - 3)
						+ 1.3f * (actor.flipped ? -attackFrame.owner.originX : attackFrame.owner.originX);
				// vertical tween
				effectPos.y += (position.y - actor.position.y) * (i - 2) / (length - 3)
						+ 0.45f * attackFrame.owner.height;
			}

			ArenaSoldier soldier = (ArenaSoldier) actor;
			String frameName = frameName(i);
			sprite = new FighterSprite(actor, soldier.getAnimation(frameName).imageName, effectFrame,
					effectPos, 90, actor.flipped, false, isSpecialState());
		}
		return sprite;
	}

	@Override
	public Collection getEvents(int i) {
		ArrayList effects = null;

		if (i == 1) {
			effects = new ArrayList<>();
			// The only event is a BlankEffect at step 1, using the fixed sound 9.
			effects.add(new BlankEffect(actor.kind, getAttackSound()));
		}

		return effects;
	}

	@Override
	protected int getLevel() {
		return 1;
	}

	@Override
	protected int getAttackSound() {
		return 9;
	}
}
