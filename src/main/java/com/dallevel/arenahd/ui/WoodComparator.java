/*
 * Orders ArenaStanding entries by getReward, largest first, for SortByWoodListener; with rewards
 * 20 and 80, compare(20, 80) returns 80-20=60, which is above 0, so the 80 entry sorts ahead.
 */
package com.dallevel.arenahd.ui;

import com.dallevel.arenahd.model.ArenaStanding;

import java.util.Comparator;

class WoodComparator implements Comparator {
        public int compareWood(ArenaStanding a1, ArenaStanding a2) {
            return a2.getReward()-a1.getReward();
        }
        final SortByWoodListener parent;

        @Override
        public int compare(Object object, Object object1) {
            ArenaStanding arenastanding = (ArenaStanding)object;
            ArenaStanding arenastanding1 = (ArenaStanding)object1;            
            return compareWood(arenastanding, arenastanding1);
        }

        WoodComparator(SortByWoodListener sortByWoodListener) {
            parent = sortByWoodListener;
        }
    }
