/*
 * Click handler for a dialog button: it closes the dialog, shows the loading message, then sends
 * requestFusion with 1000 and the activity's groupId.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

final class DismissAndReloadClickListener
    implements android.view.View.OnClickListener
{

    DismissAndReloadClickListener(ViewGroupActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        // Dismiss comes first, then the loading message, then loadGroupList for the current
        // groupId.
        dialog.dismiss();
        activity.showLoadingMessage(activity.getString(R.string.txt_msg_loading));
        // groupId is read from the activity at click time, so a change made after this listener
        // was built is used.
        activity.gameService.requestFusion(1000, activity.groupId);
    }

    final ViewGroupActivity activity;
    private final Dialog dialog;
}
