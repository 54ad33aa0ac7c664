/*
 * Opens the challenge dialog for the member in the first slot, items.get(0), passing true where
 * the other slot listeners pass false.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.PlayerProfile2;
import com.dallevel.arenahd.model.PlayerProfile;

import java.util.ArrayList;

final class FirstSlotClickListener
    implements android.view.View.OnClickListener
{

    FirstSlotClickListener(ViewGroupActivity activity, ArrayList items, PlayerProfile group)
    {
        this.activity = activity;
        this.items = items;
        this.group = group;
    }

    public void onClick(View view)
    {
        // Unlike slots two to five, there is no empty check and no join request, so items must
        // hold at least one element.
        activity.showChallengeMemberDialog((PlayerProfile2)items.get(0), group, true);
    }

    final ViewGroupActivity activity;
    private final ArrayList items;
    private final PlayerProfile group;
}
