/*
 * Ranged attack that shows the shoot pose first and the ready pose last. It emits a projectile
 * toward the target point at step 1 and a frame drawer at step speed.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Collection;

class ShootAction extends SkillAction {
	
	public ShootAction(Fighter shooter, Point targetPoint, int targetX) {
		super(shooter, 6, 5);
		this.targetX = targetX;
		this.position = targetPoint;
		// targetPoint itself is raised, not a copy. An ArenaSoldier raises it by half its height,
		// for example 40 for height 80; any other shooter raises it by 100.
		if (shooter instanceof ArenaSoldier) {
			this.position.y -= shooter.height / 2;
		} else {
			this.position.y -= 100;
		}
	}

	/**
	 * Position and tween steps do nothing, so the shooter stays in place.
	 */
	@Override
	protected void interpolatePosition(int i) { }

	@Override
	protected void stepTween(int i) { }
	
	@Override
	protected String frameName(int i) {
		return i + 1 == length ? "preAttack" : "shoot";
	}

	@Override
	public FighterSprite getFrame(int i) throws InvalidWeaponException {
		if (i == 0 || i + 1 == length) {
			return super.getFrame(i);
		}
		return null;
	}

	@Override
	public Collection getEvents(int i) {
		ArrayList effects = new ArrayList<>();
		// Without a monster no projectile is added, but the frame drawer at step speed still is.
		if (i == 1 && actor.getMonster() != null) {
			effects.add(new ProjectileEffect(actor.kind, actor.getMonster(),
				actor.stepCount, targetX, this.position));
		}

		if (i == speed) {
			effects.add(new FrameDrawer(actor.kind, actor.getMonster(), 0));
		}
		return effects;
	}
}
