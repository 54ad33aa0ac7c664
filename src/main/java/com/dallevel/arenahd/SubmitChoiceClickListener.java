/*
 * Assigns the chosen ArenaStanding's id to a slot of the current group through
 * gameService.assignMember, after showing the submitting message.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.ArenaStanding;

final class SubmitChoiceClickListener
    implements android.view.View.OnClickListener
{

    SubmitChoiceClickListener(ViewGroupActivity activity, ArenaStanding choice, int slot)
    {
        this.activity = activity;
        this.choice = choice;
        this.slot = slot;
    }

    public void onClick(View view)
    {
        activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
        // slot is captured at construction, so each listener instance always targets the same
        // slot.
        activity.gameService.assignMember(activity.groupId, choice.getId(), slot);
    }

    final ViewGroupActivity activity;
    private final ArenaStanding choice;
    private final int slot;
}
