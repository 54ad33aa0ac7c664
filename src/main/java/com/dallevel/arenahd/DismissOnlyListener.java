/*
 * Click handler whose only action is dismissing its dialog; the activity reference is stored but
 * unused in onClick.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class DismissOnlyListener implements View.OnClickListener {
    final NavigationActivity activity;
    private final Dialog dialog;

    DismissOnlyListener(NavigationActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
