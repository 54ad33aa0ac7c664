/*
 * Click listener that reads the tagline from the profile of the player for the current group. It
 * turns that tagline into an http URL with toHttpUrl and opens it with an ACTION_VIEW intent.
 */
package com.dallevel.arenahd;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenUrlListener2 implements View.OnClickListener {
    final ViewGroupActivity activity;

    OpenUrlListener2(ViewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = this.activity.gameService.getPlayer(this.activity.groupId)
                .getProfile().getTagline();
        String actionUrl = this.activity.toHttpUrl(url);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(actionUrl));
        this.activity.startActivity(intent);
    }
}
