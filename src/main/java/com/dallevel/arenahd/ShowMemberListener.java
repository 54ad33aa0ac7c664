package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.PlayerProfile;

class ShowMemberListener implements View.OnClickListener {
    final ViewGroupActivity activity;
    private final PlayerProfile member;

    ShowMemberListener(ViewGroupActivity activity, PlayerProfile member) {
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        // Shows the member dialog for the member captured when this listener was built.
        ViewGroupActivity.showMemberDialog(this.activity, this.member);
    }
}
