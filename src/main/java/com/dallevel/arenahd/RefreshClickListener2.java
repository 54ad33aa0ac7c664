/*
 * Forwards every click to the activity's refreshMessages, ignoring which view was clicked.
 */
package com.dallevel.arenahd;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {

    final NavigationActivity outter;

    RefreshClickListener2(NavigationActivity navigationActivity) {
        outter = navigationActivity;
    }

    @Override
    public void onClick(View v) {
        outter.refreshMessages();
    }
}
