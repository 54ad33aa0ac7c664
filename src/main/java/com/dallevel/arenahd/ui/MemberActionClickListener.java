/*
 * Forwards a click on a member row's add, remove or dismiss button, together with that member and
 * the action code chosen in bindMemberView, to the activity's confirmMemberAction.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

class MemberActionClickListener implements android.view.View.OnClickListener {

    final GroupMemberAdapter adapter;
    private final int        action;
    private final com.dallevel.arenahd.model.ArenaStanding member;

    MemberActionClickListener(GroupMemberAdapter group, com.dallevel.arenahd.model.ArenaStanding arenaStanding, int i) {
        this.adapter = group;
        member = arenaStanding;
        action = i;
    }

    public void onClick(View v) {
        adapter.activity.confirmMemberAction(member, action);
    }
}
