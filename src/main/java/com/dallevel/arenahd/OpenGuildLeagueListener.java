/*
 * Starts GuildLeagueActivity from the ViewGroupActivity with an explicit intent on click, passing
 * no extras, so the new screen receives no group id.
 */
package com.dallevel.arenahd;

import android.content.Intent;
import android.view.View;

final class OpenGuildLeagueListener
    implements android.view.View.OnClickListener
{

    OpenGuildLeagueListener(ViewGroupActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(activity, GuildLeagueActivity.class);
        activity.startActivity(intent);
    }

    final ViewGroupActivity activity;
}
