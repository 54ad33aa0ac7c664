/*
 * Orders battle actions by ascending numeric type, which lets BattleDecoder sort a run of defense
 * actions. The untyped compare casts both arguments and passes them to compareActionType.
 */
package com.dallevel.arenahd.decode;

import com.battle.log.data.BattleAction;

import java.util.Comparator;

// orders actions by their type id
class ActionTypeComparator implements Comparator {
	public int compareActionType(BattleAction action, BattleAction action2) {
		int result = action.getType() - action2.getType();
		return result;
	}

	final BattleDecoder arena;

	ActionTypeComparator(BattleDecoder pk) {
		arena = pk;
	}

	@Override
	public int compare(Object obj, Object obj1) {
		return compareActionType((BattleAction) obj, (BattleAction) obj1);
	}
}
