/*
 * On click, asks the pet-upgrade activity to show its wood lottery dialog, whichever view fired
 * the click.
 */
package com.dallevel.arenahd;

import android.view.View;

class PetUpgradeClickListener
    implements android.view.View.OnClickListener
{

    PetUpgradeClickListener(UpgradePetActivity upgradePetActivity)
    {
        activity = upgradePetActivity;
    }

    public void onClick(View view)
    {
        activity.showWoodLotteryDialog();
    }

    final UpgradePetActivity activity;
}
