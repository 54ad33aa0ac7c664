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
     * Opens the guild whose id was fixed at construction, passing false as onNameChecked's flag.
     */
    public void onClick(View view)
    {
        activity.onNameChecked(url, false);
    }

    final ViewAvatarActivity activity;
    private final String url;
}
