/*
 * Enrolls the group through gameService when its recent-battles list holds exactly five entries,
 * and otherwise shows the cannot-enroll error without sending anything.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.PlayerProfile;

final class FullGroupEnrollListener
    implements android.view.View.OnClickListener
{

    FullGroupEnrollListener(ViewGroupActivity activity, PlayerProfile group)
    {
        this.activity = activity;
        this.group = group;
    }

    public void onClick(View view)
    {
        // Enrolling is only allowed with all five slots filled
        if(group.getRecentBattles().size() == 5)
        {
            activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
            // enrollGroup takes no arguments, unlike the other group requests here that pass
            // activity.groupId.
            activity.gameService.enrollGroup();
        } else
        {
            // Any size other than 5, whether fewer or more, ends up here.
            activity.showErrorDialog(activity.getString(R.string.txt_error_cannot_enroll), false);
        }
    }

    final ViewGroupActivity activity;
    private final PlayerProfile group;
}
