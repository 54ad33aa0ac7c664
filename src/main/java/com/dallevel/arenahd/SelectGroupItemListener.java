/*
 * Item click listener that looks up the prisonAdapter entry at the clicked position and opens the
 * avatar named by that entry's getKeyName.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.AdapterView;

class SelectGroupItemListener implements AdapterView.OnItemClickListener {
    final ViewGroupActivity activity;

    SelectGroupItemListener(ViewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        this.activity.openAvatar(this.activity.prisonAdapter.getEntry(position).getKeyName());
    }
}
