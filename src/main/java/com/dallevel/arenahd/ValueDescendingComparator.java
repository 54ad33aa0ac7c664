package com.dallevel.arenahd;

import com.dallevel.arenahd.model.BattleRecord;

import java.util.Comparator;

final class ValueDescendingComparator
    implements Comparator
{

    ValueDescendingComparator(ViewGroupActivity activity)
    {
        this.activity = activity;
    }

    public int compareByValue(BattleRecord first, BattleRecord second)
    {
        // Orders by timestamp, largest first. Equal timestamps return 0 and are reported as a tie.
        return second.getTimestamp() < first.getTimestamp() ? -1 : (first.getTimestamp() < second.getTimestamp() ? 1 : 0);
    }

    public int compare(Object obj, Object other)
    {
        return compareByValue((BattleRecord)obj, (BattleRecord)other);
    }

    final ViewGroupActivity activity;
}
