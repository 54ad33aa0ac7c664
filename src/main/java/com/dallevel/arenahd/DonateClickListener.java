/*
 * Sends a donation of one unit of the chosen item to the current group, showing a progress message
 * first and closing the dialog last.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

import com.dallevel.arenahd.model.Requirement;
import com.dallevel.arenahd.model.Requirement2;

final class DonateClickListener
    implements android.view.View.OnClickListener
{

    DonateClickListener(ViewGroupActivity activity, Requirement2 donations[], Requirement item, Dialog dialog)
    {
        this.activity = activity;
        this.donations = donations;
        this.item = item;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        // The message names donations[0].getKey2(), so the array must hold at least one entry or
        // this line throws before anything is sent.
        activity.showLoadingMessage(activity.getString(R.string.txt_msg_donate2, new Object[] {
            donations[0].getKey2()
        }));
        activity.gameService.donate(item.getText(), 1, activity.groupId);
        dialog.dismiss();
    }

    final ViewGroupActivity activity;
    private final Requirement2 donations[];
    private final Requirement item;
    private final Dialog dialog;
}
