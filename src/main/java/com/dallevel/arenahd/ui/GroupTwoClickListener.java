/*
 * Handles a tap on the defending group's picture in a war row. If the group's name differs from
 * the dialog's title, it calls onNameChecked on the activity with that name and false. If the
 * names match, nothing happens.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

import com.dallevel.arenahd.model.BattleRecord;

class GroupTwoClickListener implements View.OnClickListener {

    private final BattleRecord war;

    final WarItemAdapter adapter;

    GroupTwoClickListener( WarItemAdapter item, BattleRecord war ) {
        this.adapter = item;
        this.war = war;
    }

    @Override
    public void onClick( View v ) {

        if ( !war.getDefender().getName().equals( adapter.dialog.getTitle() ) ) {
            adapter.dialog.getActivity().onNameChecked( war.getDefender().getName(), false );
        }
    }

}
