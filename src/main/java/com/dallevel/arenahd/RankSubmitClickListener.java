/*
 * Click handler that asks the game service to set one member's rank in the activity's group, after
 * checking the group's limit for that rank. The rank comes from rank[0] and the member from
 * choice. Each request that goes out is preceded by a loading message, and a blocked one shows an
 * error dialog instead.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

import com.dallevel.arenahd.model.ArenaStanding;

final class RankSubmitClickListener
    implements android.view.View.OnClickListener
{

    /**
     * rank holds the caller's array itself, not a copy, so rank[0] is read when the button is
     * clicked rather than when the listener is built.
     */
    RankSubmitClickListener(ViewGroupActivity activity, int rank[], ArenaStanding choice, Dialog dialog)
    {
        this.activity = activity;
        this.rank = rank;
        this.choice = choice;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        // Rank 0 is always sent with no limit check. Ranks 3, 2 and 1 are blocked when the group
        // already holds 5, 10 or 20 of that rank, unless choice.getTotal() equals that rank. For
        // example, with 10 colonels and getTotal() == 2, the request still goes out. Any other
        // value sends nothing. The dialog is dismissed in every case.
        if(rank[0] == 0)
        {
            activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
            // Rank 0 needs no count, so this path makes no getPlayer lookup.
            activity.gameService.setMemberRank(activity.groupId, choice.getId(), 0);
        } else
        if(rank[0] == 3)
        {
            // The limit test is at-or-above: 4 generals let the request through, while 5 block it.
            if(activity.gameService.getPlayer(activity.groupId).getGeneralCount() >= 5 && choice.getTotal() != 3)
                activity.showErrorDialog(activity.getString(R.string.txt_error_general_full), false);
            else
            {
                activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
                activity.gameService.setMemberRank(activity.groupId, choice.getId(), 3);
            }
        } else
        if(rank[0] == 2)
        {
            if(activity.gameService.getPlayer(activity.groupId).getColonelCount() >= 10 && choice.getTotal() != 2)
                activity.showErrorDialog(activity.getString(R.string.txt_error_colonel_full), false);
            else
            {
                activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
                activity.gameService.setMemberRank(activity.groupId, choice.getId(), 2);
            }
        } else
        if(rank[0] == 1)
            if(activity.gameService.getPlayer(activity.groupId).getCaptainCount() >= 20 && choice.getTotal() != 1)
                activity.showErrorDialog(activity.getString(R.string.txt_error_capition_full), false);
            else
            {
                activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
                activity.gameService.setMemberRank(activity.groupId, choice.getId(), 1);
            }
        dialog.dismiss();
    }

    final ViewGroupActivity activity;
    private final int rank[];
    /**
     * Supplies the member id that is sent and the total that is compared against the chosen rank.
     */
    private final ArenaStanding choice;
    private final Dialog dialog;
}
