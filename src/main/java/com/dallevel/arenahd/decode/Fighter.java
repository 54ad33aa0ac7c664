/*
 * Base state for an arena combatant: its position, facing, size, step counts and a bitmask of
 * states. Subclasses supply frames, damage, sound and variant through the abstract hooks.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Point;

import com.dallevel.arenahd.model.ArenaMonster;

public abstract class Fighter {
	Point origin;
	Point position;
	int tick;
	public int kind;
	boolean flipped;
	int originX;
	int defaultStepCount;
	int height;
	int flags;
	int stepCount;

	Fighter(int kind, Point point, boolean flipped, int stepCount) {
		this.kind = kind;
		// position keeps the caller's Point object, while origin is an independent copy of it.
		this.position = point;
		this.stepCount = stepCount;
		this.flipped = flipped;
		this.origin = new Point(point);
		this.defaultStepCount = stepCount;
		this.flags = 0;
	}

	protected final void clearAndSetIdle() {
		flags = 0;
		setState(16);
	}

	/**状态位运算*/
	protected final void setState(int state) {
		// Each call rebuilds flags with bit 16 set and drops earlier bits. setState(8) leaves
		// flags at 24, so hasState(8) and hasState(16) are both true.
		flags = 0;
		flags |= 16;
		flags |= state;
	}

	/**是否有指定状态*/
	protected final boolean hasState(int state) {
		// True when any bit of state is set, not necessarily all of them.
		return ((flags & state) != 0);
	}

	public abstract boolean usesNamedFrames();

	public abstract int getWidth();

	/**x轴偏移*/
	protected abstract int getOffsetX();

	protected abstract int getDamage();

	protected abstract int getAttackSound();

	protected abstract int getVariant();

	protected int getLevel() {
		ArenaMonster monster = getMonster();

		// Level is 2 when there is no monster, which is what the default getMonster gives.
		return (monster == null) ? 2 : monster.getEffect();
	}

	protected ArenaMonster getMonster() {
		return null;
	}

	/**
	 * @return the halfHeight
	 */
	public int getHalfHeight() {
		// Integer division rounds down, so a height of 75 gives 37.
		return height / 2;
	}

	public final Point getScreenPosition() {
		// Returns a shifted copy and leaves position unchanged.
		Point sprite = new Point(position);
		sprite.x += this.getOffsetX();
		return sprite;
	}

	final void resetSteps() {
		this.stepCount = defaultStepCount;
	}

	public int getTick() {
		return tick;
	}

	public void advanceTick() {
		this.tick += 1;
	}
}
