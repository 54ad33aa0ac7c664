/*
 * Click handler for a tower floor: it opens the challenge dialog for that floor, depending on the
 * flag given at construction.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.Player3;

class TowerItemClickListener implements View.OnClickListener {

    final TowerActivity activity;
    private final Player3 floor;
    private final boolean clickable;

    TowerItemClickListener(TowerActivity activity, boolean clickable,
            Player3 floor) {
        this.activity = activity;
        this.clickable = clickable;
        this.floor = floor;
    }

    @Override
    public void onClick(View v) {
        // The dialog opens only when clickable is false; with true the click has no effect.
        if (!clickable) {
            activity.showChallengeDialog(floor);
        }
    }

}
