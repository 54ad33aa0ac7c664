package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.PlayerProfile;

class KickMemberListener implements View.OnClickListener {
    final ViewGroupActivity activity;
    private final PlayerProfile member;

    KickMemberListener(ViewGroupActivity activity, PlayerProfile member) {
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        ViewGroupActivity.kickMember(this.activity, this.member);
        // After the kick call, a loading message shows while setMemberFlag sends flag 256 for the
        // current group.
        this.activity.showLoadingMessage(this.activity.getString(
                R.string.txt_msg_submitting));
        this.activity.gameService.setFlag(this.activity.groupId,
                256);
    }
}
