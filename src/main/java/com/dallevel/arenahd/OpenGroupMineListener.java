/*
 * Click listener that opens GroupMineActivity and passes the activity's current groupId as the
 * EXTRA_GROUP_ID extra of the intent.
 */
package com.dallevel.arenahd;

import android.content.Intent;
import android.view.View;

class OpenGroupMineListener implements View.OnClickListener {
    final ViewGroupActivity activity;

    OpenGroupMineListener(ViewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, GroupMineActivity.class);
        intent.putExtra(GroupMineActivity.EXTRA_GROUP_ID, this.activity.groupId);
        this.activity.startActivity(intent);
    }
}
