/*
 * Clears the tower activity's challengeDialog when that dialog closes.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class TowerDismissListener implements DialogInterface.OnDismissListener {

    final TowerActivity activity;

    TowerDismissListener(TowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Lets later code see that no challenge dialog is open.
        activity.challengeDialog = null;
    }

}
