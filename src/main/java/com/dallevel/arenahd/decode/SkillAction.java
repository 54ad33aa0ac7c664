/*
 * Base for attack actions that forwards level, attack sound and damage to the acting fighter
 * unless a subclass overrides them.
 */
package com.dallevel.arenahd.decode;

abstract class SkillAction extends Action {
	SkillAction(Fighter owner, int n, int n1) {
		super(owner, true, n, n1);
	}
	
	protected int getLevel() { 
		return this.actor.getLevel();
	}
	
	protected int getAttackSound() {
		return this.actor.getAttackSound();
	}
	
	protected int getDamage() { 
		return this.actor.getDamage();
	}
}
