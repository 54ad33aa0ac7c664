package com.dallevel.arenahd;

import android.content.DialogInterface;

class ClearBusyOnDismissListener implements DialogInterface.OnDismissListener {
    final ViewGroupActivity activity;

    ClearBusyOnDismissListener(ViewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears restarted on any dismissal, so showChallengeMemberDialog can open its dialog
        // again.
        this.activity.restarted = false;
    }
}
