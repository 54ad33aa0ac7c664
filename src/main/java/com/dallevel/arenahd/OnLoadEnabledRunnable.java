/*
 * Runs the same setup sequence as the disabled variant but passes true to each init call. The
 * level-up dialog appears only when the intent's pop_lvup extra is true, which defaults to false.
 */
package com.dallevel.arenahd;

class OnLoadEnabledRunnable implements Runnable {
    final NavigationActivity outter;

    OnLoadEnabledRunnable(NavigationActivity navigationActivity) {
        outter = navigationActivity;
    }

    public void run() {
        outter.addNavBar(true);
        outter.initAddZongziDialog(true);
        outter.initLvUpDialog(true);
        if (outter.getIntent().getBooleanExtra("pop_lvup", false))
            outter.showLevelUpDialog();
    }
};
