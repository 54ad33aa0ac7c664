/*
 * Click listener that dismisses the activity's profileDialog; the field is read when the click
 * happens, not at construction.
 */
package com.dallevel.arenahd;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final BaseActivity activity;
    DismissClickListener2(BaseActivity activityParam) {
        activity = activityParam;
    }
    public void onClick(View v) {
        activity.profileDialog.dismiss();
    }
}
