/*
 * Orders ArenaStanding entries by getRemaining, largest first, for SortByGoldListener; with values
 * 30 and 50, compare(30, 50) returns 50-30=20, which is above 0, so the 50 entry sorts ahead.
 */
package com.dallevel.arenahd.ui;

import com.dallevel.arenahd.model.ArenaStanding;

import java.util.Comparator;

class GoldComparator implements Comparator {
        public int compareGold(ArenaStanding a1, ArenaStanding a2) {
            return a2.getRemaining()-a1.getRemaining();
        }
        final SortByGoldListener parent;

        @Override
        public int compare(Object object, Object object1) {
            ArenaStanding arenastanding = (ArenaStanding)object;
            ArenaStanding arenastanding1 = (ArenaStanding)object1;            
            return compareGold(arenastanding, arenastanding1);
        }

        GoldComparator(SortByGoldListener sortByGoldListener) {
            parent = sortByGoldListener;
        }
    }
