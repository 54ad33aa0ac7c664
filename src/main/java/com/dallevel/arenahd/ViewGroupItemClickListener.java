package com.dallevel.arenahd;

import android.view.View;
import android.widget.AdapterView;

import com.dallevel.arenahd.model.Requirement;
import com.dallevel.arenahd.ui.GuildAuctionDialog;

import java.util.ArrayList;

class ViewGroupItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    ViewGroupItemClickListener(ViewGroupActivity viewGroupActivity, ArrayList list)
    {
        activity = viewGroupActivity;
        items = list;
    }

    public void onItemClick(AdapterView adapterView, View view, int i, long l)
    {
        // Position i indexes both the given list and storageAdapter, so the two must hold items in
        // the same order.
        int itemId = ((Requirement)items.get(i)).getId();
        int amount = ((Requirement)items.get(i)).getAmount();
        int kind = ((Requirement)items.get(i)).getKind();
        // Kind 0 does not return here. Since it is neither 17 nor 9, it also reaches the final
        // isAllowedOperation check.
        if(kind == 0)
            activity.showDonateInfoDialog(itemId, amount);
        if(kind == 17)
        {
            // ids 30000 to 30004 open the crown dialog
            switch(itemId)
            {
            case 30000:
            case 30001:
            case 30002:
            case 30003:
            case 30004:
                activity.showCrownDialog();
                return;
            }
        }
        // Kind 17 ids outside 30000 to 30004 skip this block and reach the final
        // isAllowedOperation check.
        if(kind == 9)
        {
            if(itemId != 13 && itemId != 12 && itemId != 17)
            {
                // When isAllowedOperation is false, the item is offered through an auction dialog tied to
                // the group leader.
                if(activity.isAllowedOperation(itemId, kind))
                {
                    activity.showItemRewardDialog(activity.storageAdapter.getStoreItem(i));
                } else
                {
                    Requirement requirement = activity.storageAdapter.getStoreItem(i);
                    GuildAuctionDialog auctionDialog = new GuildAuctionDialog(activity);
                    auctionDialog.setSellTarget(activity.role, activity.gameService.getPlayer(activity.groupId).getProfile().getPoints(), activity.groupId);
                    auctionDialog.bindItem(requirement, true);
                    auctionDialog.show();
                }
            } else
            {
                activity.showDonateInfoDialog(itemId, amount);
            }
        } else if(activity.isAllowedOperation(itemId, kind))
        {
            activity.showItemRewardDialog(activity.storageAdapter.getStoreItem(i));
        }
    }

    final ViewGroupActivity activity;
    private final ArrayList items;
}
