/*
 * Close click for a crown dialog that ignores taps while the GetCrownView is still animating, so
 * the dialog closes only once that animation has stopped.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

import com.dallevel.arenahd.ui.GetCrownView;

class CrownDismissClickListener implements View.OnClickListener {
    final BaseActivity activity;
    private final GetCrownView crownView;
    private final Dialog dialog;
    CrownDismissClickListener(BaseActivity activity, GetCrownView crownViewParam, Dialog dialogParam) {
        this.activity = activity;
        crownView = crownViewParam;
        dialog = dialogParam;
    }

    public void onClick(View v) {
        if (!crownView.isAnimating())
            dialog.dismiss();
    }
}
