/*
 * On click, passes the string fixed at construction to the activity's onNameChecked, with false as
 * the second argument.
 */
package com.dallevel.arenahd;

import android.view.View;

class AvatarUrlTapListener
    implements android.view.View.OnClickListener
{

    AvatarUrlTapListener(ViewAvatarActivity viewAvatarActivity, String s)
    {
        activity = viewAvatarActivity;
        url = s;
    }

    public void onClick(View view)
    {
        activity.onNameChecked(url, false);
    }

    final ViewAvatarActivity activity;
    private final String url;
}
