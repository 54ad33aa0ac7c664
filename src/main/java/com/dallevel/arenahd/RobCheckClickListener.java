/*
 * Checks in a fixed order whether the player may rob the group; the first failing check shows its
 * error and stops, and robGroup is sent only when all four pass.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.model.PlayerProfile;

final class RobCheckClickListener
    implements android.view.View.OnClickListener
{

    RobCheckClickListener(ViewGroupActivity activity, PlayerProfile group)
    {
        this.activity = activity;
        this.group = group;
    }

    public void onClick(View view)
    {
        // Checks run in this order: energy below 1; a non-empty presenter whose presentTimestamp
        // is still after the server time; group level plus robLevel below the player's quality;
        // group level above quality plus robLevel. E.g. with robLevel 5 and quality 20, group
        // levels 15 to 25 pass both level checks, while 14 and 26 fail.
        if(activity.gameService.getPlayer().getEnergy() < 1)
            activity.showErrorDialog(activity.getString(R.string.txt_error_no_energy), false);
        else
        if(activity.gameService.getPlayer().getPresenter() != null && !activity.gameService.getPlayer().getPresenter().equals("") && activity.gameService.getPlayer().getPresentTimestamp() > activity.gameService.getServerTime())
            activity.showErrorDialog(activity.getString(R.string.txt_error_rob_prison), false);
        else
        if(group.getProfile().getLevel() + DataCache.getInstance().getPrimaryConfig().getRobLevel() < activity.gameService.getPlayer().getQuality())
            activity.showErrorDialog(activity.getString(R.string.txt_error_rob_group_lv, new Object[] {
                Integer.valueOf(DataCache.getInstance().getPrimaryConfig().getRobLevel())
            }), false);
        else
        if(group.getProfile().getLevel() > activity.gameService.getPlayer().getQuality() + DataCache.getInstance().getPrimaryConfig().getRobLevel())
            activity.showErrorDialog(activity.getString(R.string.txt_error_rob_group_lv_2, new Object[] {
                Integer.valueOf(DataCache.getInstance().getPrimaryConfig().getRobLevel())
            }), false);
        else
        {
            // Only reached when no check failed.
            activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
            activity.gameService.robGroup(activity.groupId);
        }
    }

    final ViewGroupActivity activity;
    private final PlayerProfile group;
}
