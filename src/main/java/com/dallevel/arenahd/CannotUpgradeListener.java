/*
 * Shows the cannot-upgrade message as a toast when the bound view is clicked, and changes no state
 * on the activity.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.util.ViewHelper;

class CannotUpgradeListener implements View.OnClickListener {
    final ItemActionActivity activity;

    CannotUpgradeListener(final ItemActionActivity itemActionActivity) {
        activity = itemActionActivity;
    }

    public void onClick(View view) {
        ViewHelper.showToast(activity, activity.getString(R.string.txt_msg_cannot_upgrade));
    }
}
