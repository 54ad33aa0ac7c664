/*
 * Comparator over FloatPoint, used to sort a Stage's path from left to right. Both arguments are
 * cast, so a list holding anything other than FloatPoint fails with ClassCastException.
 */
package com.dallevel.arenahd.model;

import com.dallevel.arenahd.ui.FloatPoint;

import java.util.Comparator;

class PointComparator implements Comparator {

    final Stage owner;
    
    PointComparator(Stage frame) {
        super();
        owner = frame;
    }

    public int comparePoints(FloatPoint p1, FloatPoint p2) {
        // Orders points by ascending x; points with equal x compare as 0.
        return p1.posX > p2.posX ? 1 : (p1.posX < p2.posX ? -1 : 0);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return comparePoints((FloatPoint) o1, (FloatPoint) o2);
    }

}
