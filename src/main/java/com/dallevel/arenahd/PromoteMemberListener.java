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
        // Delegates entirely to promoteMember. No dialog or loading message is shown here.
        ViewGroupActivity.promoteMember(this.activity, this.member);
    }
}
