/*
 * Ascending integer order by subtraction, which BattleDecoder.reorderActions uses to sort its
 * turn-group keys; compare casts both arguments to Integer.
 */
package com.dallevel.arenahd.decode;

import java.util.Comparator;

// orders integers ascending
class IntegerComparator implements Comparator {
	public int compareIntegers(Integer Integer, Integer Integer1) {
		int result =Integer.intValue() - Integer1.intValue();
		return result;
	}

	final BattleDecoder arena;

	IntegerComparator(BattleDecoder pk) {
		arena = pk;
	}

	@Override
	public int compare(Object obj, Object obj1) {
		return compareIntegers((Integer) obj, (Integer) obj1);
	}

}
