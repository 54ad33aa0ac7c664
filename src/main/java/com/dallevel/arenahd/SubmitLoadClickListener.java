/*
 * Click listener that shows a loading message and then requests data from the game service by the
 * player's getKey5() value, read at click time.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.Player3;

class SubmitLoadClickListener implements View.OnClickListener {
    final BaseActivity activity;
    private final Player3 info;

    SubmitLoadClickListener(BaseActivity activityParam, Player3 infoParam) {
        activity = activityParam;
        info = infoParam;
    }
    public void onClick(View v) {
        activity.showLoadingMessage(activity.getString(R.string.txt_msg_loading));
        activity.gameService.requestByKey(info.getKey5());
    }
}
