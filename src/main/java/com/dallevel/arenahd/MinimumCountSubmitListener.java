/*
 * Submits the named player as a target for the group only if that player's profile count is at
 * least 5; otherwise it shows an error naming the minimum of 5.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

final class MinimumCountSubmitListener
    implements android.view.View.OnClickListener
{

    MinimumCountSubmitListener(ViewGroupActivity activity, String name, Dialog dialog)
    {
        this.activity = activity;
        this.name = name;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        // findProfile(name, true) is called twice, once for this check and again for the player
        // id; e.g. a count of 4 shows the error and sends nothing.
        if(activity.gameService.findProfile(name, true).getProfile().getCount() < 5)
            activity.showErrorDialog(activity.getString(R.string.txt_msg_object_number_not_enough, new Object[] {
                Integer.valueOf(5)
            }), false);
        else
        {
            activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
            activity.gameService.submitTarget(activity.gameService.findProfile(name, true).getPlayerId(), activity.groupId);
        }
        // The dialog closes in both branches, including after the error.
        dialog.dismiss();
    }

    final ViewGroupActivity activity;
    private final String name;
    private final Dialog dialog;
}
