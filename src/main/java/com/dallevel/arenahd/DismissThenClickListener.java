/*
 * Wraps another click listener so the dialog is dismissed first and the wrapped listener then
 * receives the same view; a null listener leaves only the dismissal.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class DismissThenClickListener implements View.OnClickListener {
    final BaseActivity activity;
    private final View.OnClickListener listener;
    private final Dialog dialog;

    DismissThenClickListener(BaseActivity activityParam, Dialog dialogParam, View.OnClickListener l) {
        activity = activityParam;
        dialog = dialogParam;
        listener = l;
    }
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null)
            listener.onClick(v);
    }
}
