/*
 * Behind the restarted guard, checks whether the player may start a group action against the
 * captured member, then opens a war dialog or a challenge dialog. A missing permission, or fewer
 * than 5 coins, shows an error dialog instead. Every path past the guard sets restarted to true,
 * and nothing here clears it.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.PlayerProfile;
import com.dallevel.arenahd.model.Player3;

class StartGroupActionListener implements View.OnClickListener {
    final ViewGroupActivity activity;
    private final PlayerProfile member;

    StartGroupActionListener(ViewGroupActivity activity, PlayerProfile member) {
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void onClick(View view) {
        if (!this.activity.restarted) {
            this.activity.restarted = true;
            boolean hasPriv;
            // Permission holds when the player has a main group, or has a group whose isHighRank
            // is true. A player with neither gets the no-permission error.
            if (this.activity.gameService.getPlayer().getMainGroup() != null
                    || (this.activity.gameService.getPlayer().getGroup() != null
                    && this.activity.gameService.getPlayer().getGroup().isHighRank())) {
                hasPriv = true;
            } else {
                hasPriv = false;
            }
            if (!hasPriv) {
                this.activity.showErrorDialog(this.activity.getString(
                        R.string.txt_error_group_no_permission), false);
            } else if (this.member.getCoins() < 5) {
                this.activity.showErrorDialog(this.activity.getString(
                        R.string.txt_msg_object_number_not_enough,
                        5), false);
            } else {
                Player3 player = this.activity.gameService.getPlayer();
                // The declare-war dialog needs both a main group and a high-rank group. For
                // example, a player with no main group, a high-rank group and 7 coins gets the
                // challenge dialog.
                if (player.getMainGroup() != null && player.getGroup() != null
                        && player.getGroup().isHighRank()) {
                    this.activity.showDeclareWarDialog();
                } else {
                    this.activity.showChallengeGroupDialog();
                }
            }
        }
    }
}
