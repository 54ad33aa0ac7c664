/*
 * Orders ArenaStanding entries by getRemaining, largest first, the same as GoldComparator but tied
 * to HonorsDialog; compare(10, 40) returns 40-10=30, so the 40 entry sorts ahead.
 */
package com.dallevel.arenahd.ui;

import com.dallevel.arenahd.model.ArenaStanding;

import java.util.Comparator;

class RemainingComparator implements Comparator {
        public int compareCounts(ArenaStanding a1, ArenaStanding a2) {
            return a2.getRemaining()-a1.getRemaining();
        }
        final HonorsDialog parent;

        @Override
        public int compare(Object object, Object object1) {
            ArenaStanding arenastanding = (ArenaStanding)object;
            ArenaStanding arenastanding1 = (ArenaStanding)object1;            
            return compareCounts(arenastanding, arenastanding1);
        }

        RemainingComparator(HonorsDialog HonorsDialog) {
            parent = HonorsDialog;
        }
    }
