/*
 * Avatar tap handler for guild mail. It casts the owner's context to BaseActivity and opens the
 * avatar for the stored key.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

import com.dallevel.arenahd.BaseActivity;

class ImageClickListener implements View.OnClickListener {
    final GuildMailView owner;
    private final String key;

    ImageClickListener(GuildMailView mailview, String s) {
        owner = mailview;
        key = s;
    }

    @Override
    public void onClick(View v) {
        ((BaseActivity) owner.context).openAvatar(key);
    }
}
