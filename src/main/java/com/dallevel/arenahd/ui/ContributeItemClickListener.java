/*
 * Click handler bound to one ArenaStanding row; it goes through the adapter to the dialog's
 * activity and opens the avatar keyed by the row's getKey3 value.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

import com.dallevel.arenahd.model.ArenaStanding;

class ContributeItemClickListener implements View.OnClickListener {
        private final ArenaStanding item;
        final ContributeAdapter parent;        

        ContributeItemClickListener(ContributeAdapter ContributeAdapter, ArenaStanding object) {
            parent = ContributeAdapter;
            item = object;
        }

        @Override
        public void onClick(View v) {
            parent.parent.activity.openAvatar(item.getKey3());
        }
    }
