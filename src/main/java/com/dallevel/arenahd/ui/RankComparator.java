/*
 * Orders Team objects by getTimestamp, newest first: a larger timestamp sorts before a smaller
 * one, and equal timestamps compare as 0.
 */
package com.dallevel.arenahd.ui;

import java.util.Comparator;

import com.dallevel.arenahd.model.Team;

class RankComparator implements Comparator {
    final AuctionLogAdapter host;

    RankComparator(AuctionLogAdapter ala) {
        this.host = ala;
    }

    public int compareByRank(Team t1, Team t2) {
        return t1.getTimestamp() > t2.getTimestamp() ? -1
                : (t1.getTimestamp() < t2.getTimestamp() ? 1 : 0);
    }

    @Override
    public int compare(Object x0, Object x1) {
        // Raw Comparator, so any element that is not a Team throws ClassCastException.
        return compareByRank((Team) x0, (Team) x1);
    }
}
