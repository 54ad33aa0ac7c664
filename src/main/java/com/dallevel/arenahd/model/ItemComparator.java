/*
 * Orders Requirement entries by ascending count, for sorting a Player3's item groups; counts 3 and
 * 7 give -4.
 */
package com.dallevel.arenahd.model;

import java.util.Comparator;

/**
 * 物品组的比较器，根据物品个数比较大小
 */
class ItemComparator implements Comparator {

    final Player3 owner;
    
    ItemComparator(Player3 player) {
        super();
        owner = player;
    }

    public int compareItems(Requirement left, Requirement right) {
        return left.getCount() - right.getCount();
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((Requirement) o1, (Requirement) o2);
    }

}
