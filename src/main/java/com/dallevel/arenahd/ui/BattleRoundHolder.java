/*
 * Holds an adapter's view references for one round row: five attacker and five defender slots,
 * each with a name and a level TextView, plus the round number and a flag image.
 */
package com.dallevel.arenahd.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a battle round row's child views so recycled rows skip findViewById.
 */
class BattleRoundHolder {
        /**
         * Slots are numbered fields, not arrays, so attacker slot n is attackNamen paired with
         * attackLvn.
         */
        TextView attackName1;
        TextView attackName2;
        TextView attackName3;
        TextView attackName4;
        TextView attackName5;
        TextView defendName1;
        TextView defendName2;
        TextView defendName3;
        TextView defendName4;
        TextView defendName5;
        TextView attackLv1;
        TextView attackLv2;
        TextView attackLv3;
        TextView attackLv4;
        TextView attackLv5;
        TextView defendLv1;
        TextView defendLv2;
        TextView defendLv3;
        TextView defendLv4;
        TextView defendLv5;
        TextView numRound;
        ImageView flagRound;
        /**
         * The owning adapter, set once in the constructor.
         */
        final BattleRoundAdapter parent;

        BattleRoundHolder(BattleRoundAdapter adapter) {
                parent = adapter;
            }
    }
