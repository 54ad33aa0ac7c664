/*
 * Click listener whose only action is to open the activity's wall dialog through showWallDialog.
 */
package com.dallevel.arenahd;

import android.view.View;

class RefreshListListener implements View.OnClickListener {
    final ViewGroupActivity activity;

    RefreshListListener(ViewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showWallDialog();
    }
}
