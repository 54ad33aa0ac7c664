/*
 * Turns a Back key press in a dialog into a click on the given view, so Back takes the same path
 * as tapping that view.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final NavigationActivity outter;

    private final View view;

    BackKeyListener(NavigationActivity navigationActivity, View view) {
        outter = navigationActivity;
        this.view = view;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of Back is handled here; other keys and actions return false and
        // get default handling.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_BACK)) {
            view.performClick();
            return true;
        } else
            return false;
    }
}
