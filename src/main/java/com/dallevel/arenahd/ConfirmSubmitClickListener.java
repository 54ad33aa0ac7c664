/*
 * Confirms a pending choice: dismisses the dialog, shows the submitting message, and calls
 * gameService.requestAction with the activity's groupId and the fixed action code 97.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

final class ConfirmSubmitClickListener
    implements android.view.View.OnClickListener
{

    ConfirmSubmitClickListener(ViewGroupActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
        activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
        activity.gameService.requestAction(activity.groupId, 97);
    }

    final ViewGroupActivity activity;
    private final Dialog dialog;
}
