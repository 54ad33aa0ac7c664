/*
 * Callback for a numbered step event and for a downward swipe.
 */
package com.dallevel.arenahd.ui;

public interface StepListener {
    public void onStep( int i);

    public void onSwipeDown();
}
