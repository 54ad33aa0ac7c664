/*
 * Click handler that opens ExploreActivity through the activity's openActivity helper, passing
 * true as its second argument.
 */
package com.dallevel.arenahd;

import android.view.View;

class ExploreNavListener implements View.OnClickListener {
    final NavigationActivity activity;

    ExploreNavListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(ExploreActivity.class, true);
    }
}
