/*
 * When run through execute, re-enables the view given at construction; the activity reference is
 * stored but never read.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.ui.ActionCallback2;

class PetUpgradeTask extends ActionCallback2
{

    PetUpgradeTask(UpgradePetActivity upgradePetActivity, View view)
    {
        activity = upgradePetActivity;
        this.view = view;
    }

    public void execute()
    {
        view.setEnabled(true);
    }

    final UpgradePetActivity activity;
    private final View view;
}
