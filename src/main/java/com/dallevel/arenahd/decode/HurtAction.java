/*
 * Hurt reaction: the fighter shows its hit pose, then the ready pose, and emits a PartDrawer event
 * on its first step after the delay.
 */
package com.dallevel.arenahd.decode;

import java.util.ArrayList;
import java.util.Collection;

/**受伤动画*/
class HurtAction extends Action {
	private static final String[] hurtNames = new String[] { "attacked",
		"preAttack" };
	
    private static final String[] standNames = new String[] { "attacked.png",
		"stand.png" };

	public HurtAction(Fighter actor) {
		super(actor, false, 4, 0);
	}

	@Override
	protected String frameName(int i) {
		if (actor.usesNamedFrames()) {
			// The last two steps use the second name. With length 4, steps 0–1 show attacked and
			// steps 2–3 show preAttack.
			return (i + 2 < length) ? hurtNames[0] : hurtNames[1];
		} else {
			return (i + 2 < length) ? standNames[0] : standNames[1];
		}
	}

	@Override
	public Collection getEvents(int i) {
		ArrayList effects = null;

		if (i >= delay) {
			// Event steps are counted from delay, so nothing fires before it. Steps without an
			// event return null.
			i = i - delay;
			if (i + 2 == length) { // second-to-last frame
				actor.setState(EffectFrames.flagFor(10));
	
			}

			if (i == 0) { 
				effects = new ArrayList<>();
				effects.add(new PartDrawer(actor.kind, index, actor.stepCount - 1,
						21));
			}
		}

		return effects;
	}
}
