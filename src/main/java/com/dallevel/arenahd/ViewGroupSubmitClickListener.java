package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class ViewGroupSubmitClickListener
    implements android.view.View.OnClickListener
{

    ViewGroupSubmitClickListener(ViewGroupActivity viewGroupActivity, String s, Dialog dialog)
    {
        activity = viewGroupActivity;
        text = s;
        this.dialog = dialog;
    }

    /**
     * Shows the submitting message, sends the decompose of the group's item fixed at construction,
     * then closes the dialog.
     */
    public void onClick(View view)
    {
        activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
        activity.gameService.requestGroupItem(activity.groupId, text);
        dialog.dismiss();
    }

    final ViewGroupActivity activity;
    private final Dialog dialog;
    private final String text;
}
