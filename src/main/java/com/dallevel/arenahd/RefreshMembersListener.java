/*
 * Click listener whose only action is to open the activity's challenge dialog through
 * showChallengeDialog.
 */
package com.dallevel.arenahd;

import android.view.View;

class RefreshMembersListener implements View.OnClickListener {
    final ViewGroupActivity activity;

    RefreshMembersListener(ViewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showChallengeDialog();
    }
}
