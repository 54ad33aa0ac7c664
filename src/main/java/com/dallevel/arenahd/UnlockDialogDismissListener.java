/*
 * Clears the activity's unlockDialog reference on dismiss so showUnlockSkillDialog can open a new
 * dialog.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class UnlockDialogDismissListener implements DialogInterface.OnDismissListener {
    final AbstractShopActivity owner;

    UnlockDialogDismissListener(AbstractShopActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.owner.unlockDialog = null;
    }
}
