/*
 * On click, closes the tower activity's challenge dialog if one is open, then starts a challenge
 * against the player fixed at construction, using that player's key name and point rank.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.Player3;

class TowerOptionClickListener
    implements android.view.View.OnClickListener
{

    TowerOptionClickListener(TowerActivity towerActivity, Player3 player)
    {
        activity = towerActivity;
        this.player = player;
    }

    public void onClick(View view)
    {
        if(activity.challengeDialog != null)
            activity.challengeDialog.dismiss();
        activity.startChallenge(player.getKeyName(), player.getPointRank());
    }

    final TowerActivity activity;
    private final Player3 player;
}
