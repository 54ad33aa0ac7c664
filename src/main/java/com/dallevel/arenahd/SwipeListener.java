/*
 * Callbacks that SwipeDetector makes, one method for each of the four swipe directions.
 */
package com.dallevel.arenahd;

public interface SwipeListener {
   void onSwipeDown();
   void onSwipeUp();
   void onSwipeRight();
   void onSwipeLeft();
}
