/*
 * Opens LeagueFieldActivity and then sets the guide preference flag behind setEntertowe to false,
 * so both happen on every click.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.util.GuidePreferences;

class LeagueFieldNavListener implements View.OnClickListener {
    final NavigationActivity activity;

    LeagueFieldNavListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(LeagueFieldActivity.class, true);
        GuidePreferences.getInstance().setEntertowe(false);
    }
}
