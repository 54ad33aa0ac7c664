/*
 * Returns the value index+1 steps of length from startValue toward endValue, e.g. 0 to 10 over 4
 * with index 0 gives round(2.5) = 3.
 */
package com.dallevel.arenahd.util;

public class Interpolator {

	public static final int interpolate(int startValue,int endValue,int length,int index) {
		if ((startValue == endValue) || (length == 0)) {
			return startValue;
		}

		return startValue + Math.round((float) (index + 1) * (endValue - startValue) / length);
	}
}
