/*
 * Orders quests by ascending required level using subtraction. Equal levels compare as 0, so the
 * stable Collections.sort keeps their incoming order.
 */
package com.dallevel.arenahd;

import com.dallevel.arenahd.model.Quest;

import java.util.Comparator;

class TaskComparator implements Comparator {
    
    final TaskListAdapter adapter;
    
    TaskComparator(TaskListAdapter owner) {
        adapter = owner;
    }
    
    public int compareTask(Quest o1, Quest o2) {
        return o1.getReqLevel() - o2.getReqLevel();
    }

    public int compare(Object arg0, Object arg1) {
        return compareTask((Quest)arg0, (Quest)arg1);
    }
}
