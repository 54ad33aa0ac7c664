/*
 * Chooses the first mode of a mine. After showProfileDialog and a submitting message, it sends
 * selectMineMode with index + 1 and the id of element 0 of the mine's modes list.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.ChallengeMode;
import com.dallevel.arenahd.model.MissionTask;

class SubmitFirstItemListener implements View.OnClickListener {
    
    final MineActivity activity;
    
    private final MissionTask mine;
    
    private final int index;
    
    SubmitFirstItemListener(MineActivity parent, int id, MissionTask m) {
        activity = parent;
        index = id;
        mine = m;
    }

    public void onClick(View v) {
        activity.showProfileDialog();
        activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
        // The raw list element is cast to ChallengeMode; an empty modes list makes get(0) throw.
        activity.gameService.selectMineMode(index + 1, ((ChallengeMode)mine.getModes().get(0)).getId());
    }
}
