/*
 * Finishes the pet-upgrade activity as soon as the dialog this listener watches is dismissed.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class PetUpgradeFinishListener
    implements android.content.DialogInterface.OnDismissListener
{

    PetUpgradeFinishListener(UpgradePetActivity upgradePetActivity)
    {
        activity = upgradePetActivity;
    }

    public void onDismiss(DialogInterface dialogInterface)
    {
        activity.finish();
    }

    final UpgradePetActivity activity;
}
