/*
 * When the dialog is dismissed, nulls the activity's worldMsgList and speakerNumText, so later
 * code finds them null once the dialog has closed.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class ClearDialogRefsListener implements DialogInterface.OnDismissListener {
    final NavigationActivity outter;

    ClearDialogRefsListener(NavigationActivity navigationActivity) {
        outter = navigationActivity;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        outter.worldMsgList = null;
        outter.speakerNumText = null;
    }
}
