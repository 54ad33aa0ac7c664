/*
 * Clears the activity's speakerBusy flag on dismissal. SpeakerCooldownClickListener sets and
 * checks this flag to ignore repeated clicks.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class ResetBusyDismissListener implements DialogInterface.OnDismissListener {

    final NavigationActivity outter;

    ResetBusyDismissListener(NavigationActivity navigationActivity) {
        outter = navigationActivity;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        outter.speakerBusy = false;
    }
}
