package com.dallevel.arenahd;

import android.view.View;
import android.widget.AdapterView;

import com.dallevel.arenahd.model.Requirement;

import java.util.ArrayList;

final class ItemTypeClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    ItemTypeClickListener(ViewGroupActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long rowId)
    {
        // Requirements are indexed by click position, so this list must match the adapter's order.
        // An id of 0 (the gold entry) opens the gold donation first and still goes through the kind
        // checks below.
        ArrayList requirements = activity.gameService.getPlayer().getSortedBag();
        int id = ((Requirement)requirements.get(position)).getId();
        int kind = ((Requirement)requirements.get(position)).getKind();
        if(id == 0)
            activity.showDonateDetailDialog(id);
        if(kind == 2 || kind == 3 || kind == 17)
        {
            activity.showDonateDialog((Requirement)requirements.get(position));
        } else
        {
            // Kind 9 routes by id: the listed ids open the donate dialog, 12, 13 and 17 (wood, iron,
            // stone) the amount dialog, and any other id does nothing.
            if(kind == 9)
                switch(id)
                {
                case 14:
                case 15:
                case 16:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 34:
                    activity.showDonateDialog((Requirement)requirements.get(position));
                    break;

                case 12:
                case 13:
                case 17:
                    activity.showDonateDetailDialog(id);
                    break;

                default:
                    break;
                }
        }
    }

    final ViewGroupActivity activity;
}
