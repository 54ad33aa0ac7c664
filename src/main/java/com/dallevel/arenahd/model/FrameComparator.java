/*
 * Orders Frame objects by ascending index, used to sort a Stage's backgrounds.
 */
package com.dallevel.arenahd.model;

import java.util.Comparator;

class FrameComparator implements Comparator {

    final Stage owner;
    
    FrameComparator(Stage stage) {
        super();
        owner = stage;
    }

    public int compareFrames(Frame f1, Frame f2) {
        // Negative when f1 comes first: indexes 2 and 5 give -3.
        return f1.getIndex() - f2.getIndex();
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareFrames((Frame) o1, (Frame) o2);
    }

}
