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
        this.activity.showMemberDialog(this.member);
        // The member list is refreshed right after the dialog opens, with false passed to
        // loadWarList.
        this.activity.loadWarList(false);
    }
}
