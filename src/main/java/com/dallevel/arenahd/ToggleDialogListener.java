package com.dallevel.arenahd;

import android.view.View;

/**
 * The first click builds the menu dialog through showDialog, and later clicks reshow the existing
 * one; the task count is refreshed after either.
 */
class ToggleDialogListener implements View.OnClickListener {
    final NavigationActivity activity;

    ToggleDialogListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.menuDialog == null)
            activity.showDialog();
        else
            activity.menuDialog.show();

        activity.refreshTaskCount();
    }
}
