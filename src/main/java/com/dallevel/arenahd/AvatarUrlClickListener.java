package com.dallevel.arenahd;

import android.view.View;

class AvatarUrlClickListener
    implements android.view.View.OnClickListener
{

    AvatarUrlClickListener(ViewAvatarActivity viewAvatarActivity, String s)
    {
        activity = viewAvatarActivity;
        url = s;
    }

    /**
     * Opens the URL fixed at construction, passing false as openUrl's flag.
     */
    public void onClick(View view)
    {
        activity.openUrl(url, false);
    }

    final ViewAvatarActivity activity;
    private final String url;
}
