/*
 * Final victory pose, shown only while bit 16 is set and state 8 is not.
 */
package com.dallevel.arenahd.decode;

class FinishAction extends Action {
	public FinishAction(Fighter actor) {
		super(actor, true, 1, 0);
	}

	@Override
	protected String frameName(int i) {
		return "victory";
	}

	@Override
	public FighterSprite getFrame(int i) throws InvalidWeaponException {
		FighterSprite sprite = null;

		// When flags are still 0, as after construction, no sprite is made and null is returned.
		if (!actor.hasState(8) && actor.hasState(16)) {
			sprite = super.getFrame(i);
			sprite.playVictory();
		}

		return sprite;
	}
}
