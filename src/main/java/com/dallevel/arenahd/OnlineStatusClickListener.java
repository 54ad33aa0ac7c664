/*
 * Shows a one-off note on how recently a player was online. It picks a string by status code, sets
 * it on the time view and sends message 1 to start the fade-in. The enabled flag blocks further
 * clicks until the fade-out listener clears it. Any status outside 0 to 2 leaves the text null.
 */
package com.dallevel.arenahd;

import android.view.View;

class OnlineStatusClickListener
    implements android.view.View.OnClickListener
{

    OnlineStatusClickListener(ViewAvatarActivity viewAvatarActivity, int i)
    {
        activity = viewAvatarActivity;
        status = i;
    }

    public void onClick(View view)
    {
        if(!activity.enabled)
        {
            activity.enabled = true;
            String text = null;
            switch(status)
            {
            case 0:
                text = activity.getString(R.string.txt_msg_onlinestatus_20m);
                break;

            case 1:
                text = activity.getString(R.string.txt_msg_onlinestatus_12h);
                break;

            case 2:
                text = activity.getString(R.string.txt_msg_onlinestatus_12h_up);
                break;
            }
            activity.outTimeView.setText(text);
            activity.handler.sendEmptyMessage(1);
        }
    }

    final ViewAvatarActivity activity;
    private final int status;
}
