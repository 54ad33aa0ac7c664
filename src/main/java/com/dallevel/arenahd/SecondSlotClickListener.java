/*
 * Handles a tap on the second member slot: an empty slot sends a request to join the group, while
 * a filled one opens the challenge dialog for that member.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.PlayerProfile2;
import com.dallevel.arenahd.model.PlayerProfile;

import java.util.ArrayList;

final class SecondSlotClickListener
    implements android.view.View.OnClickListener
{

    SecondSlotClickListener(ViewGroupActivity activity, ArrayList items, PlayerProfile group)
    {
        this.activity = activity;
        this.items = items;
        this.group = group;
    }

    public void onClick(View view)
    {
        // A null drawable on memberIcon1 marks the slot as empty; items.get(1) is then never read,
        // so items may hold fewer than two entries in that case.
        if(activity.memberIcon1.getDrawable() == null)
        {
            activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
            activity.gameService.applyToGroup(activity.groupId);
        } else
        {
            activity.showChallengeMemberDialog((PlayerProfile2)items.get(1), group, false);
        }
    }

    final ViewGroupActivity activity;
    private final ArrayList items;
    private final PlayerProfile group;
}
