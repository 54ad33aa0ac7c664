/*
 * Orders ArenaStanding entries by getRewardStage, largest first, for SortByStoneListener; with
 * stages 2 and 7, compare(2, 7) returns 7-2=5, which is above 0, so the 7 entry sorts ahead.
 */
package com.dallevel.arenahd.ui;

import com.dallevel.arenahd.model.ArenaStanding;

import java.util.Comparator;

class StoneComparator implements Comparator {
        public int compareStone(ArenaStanding a1, ArenaStanding a2) {
            return a2.getRewardStage()-a1.getRewardStage();
        }
        final SortByStoneListener parent;

        @Override
        public int compare(Object object, Object object1) {
            ArenaStanding arenastanding = (ArenaStanding)object;
            ArenaStanding arenastanding1 = (ArenaStanding)object1;            
            return compareStone(arenastanding, arenastanding1);
        }

        StoneComparator(SortByStoneListener sortByStoneListener) {
            parent = sortByStoneListener;
        }
    }
