/*
 * Dismisses the dialog fixed at construction when clicked; the stored pet-upgrade activity is
 * never read here.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class PetDialogCloseListener
    implements android.view.View.OnClickListener
{

    PetDialogCloseListener(UpgradePetActivity upgradePetActivity, Dialog dialog)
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
