/*
 * On a tap, calls fightOrLoad on the activity held by the BattleRoundAdapter, passing this round's
 * id, three empty strings and the value 3.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

import com.dallevel.arenahd.model.BattleRound;

class RoundClickListener implements View.OnClickListener {

    private final BattleRound round;
    final BattleRoundAdapter adapter;

    RoundClickListener( BattleRoundAdapter adapterRound, BattleRound round ) {
        this.adapter = adapterRound;
        this.round = round;
    }

    @Override
    public void onClick( View v ) {
        adapter.activity.fightOrLoad( round.getId(), "", "", "", 3 );
    }

}
