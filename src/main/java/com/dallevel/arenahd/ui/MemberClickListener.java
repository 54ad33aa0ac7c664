/*
 * Opens the activity's set-title dialog for the member whose appoint button was clicked.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

class MemberClickListener implements android.view.View.OnClickListener {

    final GroupMemberAdapter adapter;
    private final com.dallevel.arenahd.model.ArenaStanding member;

    MemberClickListener(GroupMemberAdapter group, com.dallevel.arenahd.model.ArenaStanding arenaStanding) {
        this.adapter = group;
        member = arenaStanding;
    }

    public void onClick(View v) {
        adapter.activity.showSetTitleDialog(member);
    }
}
