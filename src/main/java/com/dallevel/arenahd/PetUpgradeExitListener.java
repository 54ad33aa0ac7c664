/*
 * Finishes the pet-upgrade activity whenever the dialog this listener is attached to is dismissed,
 * by any means.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class PetUpgradeExitListener
    implements android.content.DialogInterface.OnDismissListener
{

    PetUpgradeExitListener(UpgradePetActivity upgradePetActivity)
    {
        activity = upgradePetActivity;
    }

    public void onDismiss(DialogInterface dialogInterface)
    {
        activity.finish();
    }

    final UpgradePetActivity activity;
}
