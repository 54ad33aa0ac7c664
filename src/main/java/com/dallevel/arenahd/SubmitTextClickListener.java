/*
 * Starts a profile lookup from typed text: the trimmed EditText content becomes pendingKey,
 * pendingFlag is set, and gameService.loadProfile is called with it before the dialog closes.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

final class SubmitTextClickListener
    implements android.view.View.OnClickListener
{

    SubmitTextClickListener(ViewGroupActivity activity, EditText text, Dialog dialog)
    {
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        // pendingKey and pendingFlag are set before loadProfile is called, so both are already in
        // place when the request goes out.
        activity.pendingKey = text.getText().toString().trim();
        activity.pendingFlag = true;
        activity.showLoadingMessage(activity.getString(R.string.txt_msg_loading));
        activity.gameService.loadProfile(activity.pendingKey);
        dialog.dismiss();
    }

    final ViewGroupActivity activity;
    private final EditText text;
    private final Dialog dialog;
}
