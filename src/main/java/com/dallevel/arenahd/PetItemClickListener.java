/*
 * Forwards a tap on a list row to the pet adapter, selecting that position with false as the
 * second flag.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.AdapterView;

class PetItemClickListener implements AdapterView.OnItemClickListener {
    final PetActivity activity;

    PetItemClickListener(PetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.petAdapter.select(position, false);
    }

}
