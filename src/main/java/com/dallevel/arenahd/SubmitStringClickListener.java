/*
 * Sends a string captured when the listener was built to gameService.submitGroupText for the
 * current group, after showing the submitting message; the text is fixed at construction.
 */
package com.dallevel.arenahd;

import android.view.View;

final class SubmitStringClickListener
    implements android.view.View.OnClickListener
{

    SubmitStringClickListener(ViewGroupActivity activity, String text)
    {
        this.activity = activity;
        this.text = text;
    }

    public void onClick(View view)
    {
        activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
        activity.gameService.submitGroupText(activity.groupId, text);
    }

    final ViewGroupActivity activity;
    private final String text;
}
