package com.dallevel.arenahd.model;

import java.util.Comparator;

/**
 * 根据历史消息时间排序，用于历史消息列表
 */
class RecordTimeComparator implements Comparator {

    final RecordList owner;
    
    RecordTimeComparator(RecordList recordList) {
        super();
        owner = recordList;
    }

    public int compareTimes(Message2 m1, Message2 m2) {
        // A later date sorts first, giving newest-first order; equal dates return 0.
        return m1.getDate() > m2.getDate() ? -1 : (m1.getDate() < m2.getDate() ? 1 : 0);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareTimes((Message2) o1, (Message2) o2);
    }

}
