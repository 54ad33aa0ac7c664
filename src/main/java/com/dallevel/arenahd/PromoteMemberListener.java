/*
 * Click listener bound to one PlayerProfile for its whole lifetime. A click passes that member to
 * the activity's showMessageDialog and does nothing else.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.PlayerProfile;

class PromoteMemberListener implements View.OnClickListener {
    final ViewGroupActivity activity;
    private final PlayerProfile member;

    PromoteMemberListener(ViewGroupActivity activity, PlayerProfile member) {
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        // Delegates entirely to showMessageDialog. No loading message is shown here.
        this.activity.showMessageDialog(this.member);
    }
}
