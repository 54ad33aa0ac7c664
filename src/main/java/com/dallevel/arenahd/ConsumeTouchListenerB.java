/*
 * Consumes every touch on its view by always returning true, so no gesture reaches the view's own
 * touch handling.
 */
package com.dallevel.arenahd;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListenerB implements View.OnTouchListener {
    final NavigationActivity outter;

    ConsumeTouchListenerB(NavigationActivity navigationActivity) {
        outter = navigationActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
