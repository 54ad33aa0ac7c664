/*
 * Clears the host's championsLoading flag whenever the dialog closes, whether by dismiss or
 * cancel, since both end in onDismiss.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class DismissFlagListener implements DialogInterface.OnDismissListener {
    final ContestActivity host;

    DismissFlagListener(ContestActivity contestActivity) {
        this.host = contestActivity;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        this.host.championsLoading = false;
    }
}
