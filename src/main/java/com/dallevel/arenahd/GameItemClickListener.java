/*
 * Click handler for a listed game; it hands that game's icon url to AccountPrefs.openAppOrMarket.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.data.Identifiable;
import com.dallevel.tools.AccountPrefs;

class GameItemClickListener implements View.OnClickListener {

    final StartActivity activity;
    private final Identifiable game;

    GameItemClickListener(StartActivity activity, Identifiable game) {
        this.activity = activity;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        // The value passed as the target is getIconUrl of the stored item.
        AccountPrefs.openAppOrMarket(activity, game.getIconUrl());
    }

}
