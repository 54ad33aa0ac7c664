/*
 * Runs the activity's setup, passing false to addNavBar, initAddZongziDialog and initLvUpDialog.
 * It then shows the level-up dialog when the launching intent carries pop_lvup true.
 */
package com.dallevel.arenahd;

class OnLoadDisabledRunnable implements Runnable {
    final NavigationActivity outter;

    OnLoadDisabledRunnable(NavigationActivity navigationActivity) {
        outter = navigationActivity;
    }

    public void run() {
        outter.addNavBar(false);
        outter.initAddZongziDialog(false);
        outter.initLvUpDialog(false);
        if (outter.getIntent().getBooleanExtra("pop_lvup", false))
            outter.showLevelUpDialog();
    }
};
