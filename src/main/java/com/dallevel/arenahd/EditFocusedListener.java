/*
 * On click, hands the activity's currently focused view, which Android may report as null, to its
 * edit method.
 */
package com.dallevel.arenahd;

import android.view.View;

class EditFocusedListener implements View.OnClickListener {
    
    final MineActivity activity;

    EditFocusedListener(MineActivity parent) {
        activity = parent;
    }

    public void onClick(View v) {
        activity.edit(activity.getCurrentFocus());
    }
}
