package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.PlayerProfile;

class RemoveMemberListener implements View.OnClickListener {
    final ViewGroupActivity activity;
    private final PlayerProfile member;

    RemoveMemberListener(ViewGroupActivity activity, PlayerProfile member) {
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        ViewGroupActivity.removeMember(this.activity, this.member);
        // The member list is refreshed right after the remove call, with false passed to
        // refreshMembers.
        this.activity.refreshMembers(false);
    }
}
