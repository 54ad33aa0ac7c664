/*
 * Orders ArenaStanding entries by getRivalId, largest first, for SortByIronListener; with values 4
 * and 9, compare(4, 9) returns 9-4=5, which is above 0, so the 9 entry sorts ahead.
 */
package com.dallevel.arenahd.ui;

import com.dallevel.arenahd.model.ArenaStanding;

import java.util.Comparator;

class IronComparator implements Comparator {
        public int compareIron(ArenaStanding a1, ArenaStanding a2) {
            return a2.getRivalId()-a1.getRivalId();
        }
        final SortByIronListener parent;

        @Override
        public int compare(Object object, Object object1) {
            ArenaStanding arenastanding = (ArenaStanding)object;
            ArenaStanding arenastanding1 = (ArenaStanding)object1;            
            return compareIron(arenastanding, arenastanding1);
        }

        IronComparator(SortByIronListener sortByIronListener) {
            parent = sortByIronListener;
        }
    }
