/*
 * Routes a click on a slot view by its view id. Each of the three mine ids, and its second
 * variant, calls showProfileDialog and then opens the mission dialog for that kind and this
 * listener's slot index. The tower id opens the tower dialog.
 */
package com.dallevel.arenahd;

import android.view.View;

class MineClickRouter implements View.OnClickListener {

    final MineActivity activity;
    
    private final int index;
    
    MineClickRouter(MineActivity parent, int i) {
        activity = parent;
        index = i;
    }
    
    // Mine kinds: 1 wood, 2 stone, 3 iron
    public void onClick(View view) {
        // Ids not listed match no case and the click does nothing.
        switch (view.getId()) {
        case R.id.wood_mine:
        case R.id.wood_mine_3:
            activity.showProfileDialog();
            activity.showMissionDialog(1, index);
            break;
        case R.id.stone_mine:
        case R.id.stone_mine_3:
            activity.showProfileDialog();
            activity.showMissionDialog(2, index);
            break;
        case R.id.iron_mine:
        case R.id.iron_mine_3:
            activity.showProfileDialog();
            activity.showMissionDialog(3, index);
            break;
        case R.id.tower:
            activity.showTowerDialog(index);
            break;
        }
    }
}
