/*
 * Opens a past match from a list: the tapped row's MatchResult supplies match id, attacker and
 * defender names and defender id to fightOrLoad, with a fixed last argument of 3.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.AdapterView;

import com.dallevel.arenahd.model.MatchResult;

import java.util.ArrayList;

final class ListItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    public void onItemClick(AdapterView parent, View view, int position, long rowId)
    {
        // position indexes items directly, so items must be in the same order as the adapter's
        // rows.
        activity.fightOrLoad(((MatchResult)items.get(position)).getMatchId(), ((MatchResult)items.get(position)).getAttackerName(), ((MatchResult)items.get(position)).getDefenderName(), ((MatchResult)items.get(position)).getDefenderId(), 3);
    }

    final ViewGroupActivity activity;
    private final ArrayList items;

    ListItemClickListener(ViewGroupActivity activity, ArrayList items)
    {
        this.activity = activity;
        this.items = items;
    }
}
