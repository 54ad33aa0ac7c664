/*
 * Item click listener for the member list. It takes the ArenaStanding at the clicked position from
 * memberAdapter and opens its avatar by getKey3, using the position directly as the adapter index.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.AdapterView;

import com.dallevel.arenahd.model.ArenaStanding;

class SelectAdapterItemListener implements AdapterView.OnItemClickListener {
    final ViewGroupActivity activity;

    SelectAdapterItemListener(ViewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        ArenaStanding info = this.activity.memberAdapter.getMember(position);
        this.activity.openAvatar(info.getKey3());
    }
}
