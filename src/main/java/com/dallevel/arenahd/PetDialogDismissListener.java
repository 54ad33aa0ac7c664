/*
 * Clears the activity's skillDialog reference once that dialog is dismissed, so a null field means
 * no skill dialog is held.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class PetDialogDismissListener implements DialogInterface.OnDismissListener {
    final PetActivity activity;

    PetDialogDismissListener(PetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.skillDialog = null;
    }

}
