/*
 * Shows a loading message and then asks the game service for a refresh; the message is up before
 * the request is sent.
 */
package com.dallevel.arenahd;

import android.view.View;

class LoadingRefreshListener implements View.OnClickListener {
    final NavigationActivity activity;

    LoadingRefreshListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingMessage(activity.getString(R.string.txt_msg_loading));
        activity.gameService.requestRefresh();
    }
}
