/*
 * Handles a tap on a war row's battle flag by passing that row's BattleRecord to onWarItemClick on
 * the activity, reached through the adapter's dialog.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

import com.dallevel.arenahd.model.BattleRecord;

class BattleClickListener implements View.OnClickListener {

    private final BattleRecord war;

    final WarItemAdapter adapter;

    BattleClickListener( WarItemAdapter item, BattleRecord war ) {
        this.adapter = item;
        this.war = war;
    }

    @Override
    public void onClick( View v ) {

        adapter.dialog.getActivity().onWarItemClick( war );

    }

}
