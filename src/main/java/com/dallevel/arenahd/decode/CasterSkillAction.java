/*
 * Caster attack whose frames and events depend on variant. The variant is 0 for a non-building
 * caster and the building's own variant otherwise; variant 7 also switches to .png frame names and
 * shorter timing.
 */
package com.dallevel.arenahd.decode;

import java.util.ArrayList;
import java.util.Collection;

class CasterSkillAction extends SkillAction {
	private int variant;

	public CasterSkillAction(Fighter caster) {
		super(caster, 7, 6);
		if (caster instanceof BuildingSprite) {
			variant = caster.getVariant();
			if (variant == 7) {
				length = 7;
				speed = 4;
			}
		}
	}

	@Override
	protected String frameName(int i) {
		if (variant == 7)
			return i + 1 == length ? "stand.png" : "attack.png";
		else return i + 1 == length ? "preAttack" : "shoot";
	}
	
	@Override
	public FighterSprite getFrame(int i) throws InvalidWeaponException {
		// Only the first and last steps produce a frame; every step in between returns null.
		if (i == 0 || i + 1 == length) {
			return super.getFrame(i);
		}
		return null;
	}

	@Override
	public Collection getEvents(int i) {
		ArrayList effects = new ArrayList<>();
		// Any non-zero variant, not only 7, takes the fire branch. In variant 0, at step 1, act
		// type 4 adds a sprite effect, act type 5 adds a projectile, and any other type adds
		// nothing.
		if (variant == 0) {
			if (i == 1) {
				if (actor.getMonster().getActType() == 4)
					effects.add(new SpriteEffect(actor.kind, actor.getMonster()));
				else if (actor.getMonster().getActType() == 5)
					effects.add(new ProjectileEffect(actor.kind, actor.getMonster()));
			}

			if (i == speed) {
				effects.add(new FrameDrawer(actor.kind, actor.getMonster()));
			}
		} else {
			if (i == 2) {
				effects.add(new BigFireEffect(actor.kind, actor.stepCount, getAttackSound()));
			}
		}
		// Steps with no event return an empty list, never null.
		return effects;
	}
}
