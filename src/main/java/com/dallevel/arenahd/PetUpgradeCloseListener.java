/*
 * Dismisses the dialog given at construction on click; the pet-upgrade activity reference is kept
 * but not used.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class PetUpgradeCloseListener
    implements android.view.View.OnClickListener
{

    PetUpgradeCloseListener(UpgradePetActivity upgradePetActivity, Dialog dialog)
    {
        activity = upgradePetActivity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }

    final UpgradePetActivity activity;
    private final Dialog dialog;
}
