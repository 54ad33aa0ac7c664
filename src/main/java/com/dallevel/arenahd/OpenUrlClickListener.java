/*
 * Opens the group profile's footer text as a web address: toHttpUrl converts it, Uri.parse turns
 * it into a Uri, and an ACTION_VIEW intent hands it to an app that can display it.
 */
package com.dallevel.arenahd;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenUrlClickListener
    implements android.view.View.OnClickListener
{

    OpenUrlClickListener(ViewGroupActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        String s = activity.gameService.getPlayer(activity.groupId).getProfile().getFooter();
        s = activity.toHttpUrl(s);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s));
        activity.startActivity(intent);
    }

    final ViewGroupActivity activity;
}
