/*
 * Short victory pose that hands startTime to the soldier's unit selection at the first step.
 */
package com.dallevel.arenahd.decode;

class VictoryAction extends Action {
	private static final String[] victoryNames = new String[] {
		"victory", "victory", "preAttack"};

	public VictoryAction(Fighter actor, int startTime) {
		super(actor, true, 3, 0);
		this.startTime = startTime;
	}

	@Override
	protected String frameName(int i) {
		// Only steps 0–2 exist; any later step throws ArrayIndexOutOfBoundsException.
		return victoryNames[i];
	}
	
	@Override
	public FighterSprite getFrame(int i) throws InvalidWeaponException {
		// The actor must be an ArenaSoldier, or the cast throws ClassCastException.
		if (i == 0) {
			((ArenaSoldier) actor).selectUnit(startTime);
		}

		return super.getFrame(i);
	}
}
