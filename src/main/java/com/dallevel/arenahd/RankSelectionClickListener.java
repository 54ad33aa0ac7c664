/*
 * Makes four rank checkbox icons behave as a single-choice group: each click unchecks all four,
 * checks the icon matching the clicked view, and writes that rank into rank[0]. The int array is
 * the same object the creator passed in, so the creator can read the chosen rank after clicks.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.ImageView;

import com.dallevel.arenahd.util.ViewHelper;

final class RankSelectionClickListener
    implements android.view.View.OnClickListener
{

    RankSelectionClickListener(ViewGroupActivity activity, ImageView normalIcon, ImageView generalIcon, ImageView colonelIcon, ImageView captainIcon, int rank[])
    {
        this.activity = activity;
        this.normalIcon = normalIcon;
        this.generalIcon = generalIcon;
        this.colonelIcon = colonelIcon;
        this.captainIcon = captainIcon;
        this.rank = rank;
    }

    public void onClick(View view)
    {
        // Clearing all four first keeps at most one box checked, whatever was selected before.
        ViewHelper.setImage(normalIcon, R.drawable.check_box_0);
        ViewHelper.setImage(generalIcon, R.drawable.check_box_0);
        ViewHelper.setImage(colonelIcon, R.drawable.check_box_0);
        ViewHelper.setImage(captainIcon, R.drawable.check_box_0);
        // Ranks map as normal 0, captain 1, colonel 2, general 3; e.g. tapping the colonel view
        // leaves rank[0] at 2. A view id outside these four leaves every box unchecked and rank[0]
        // unchanged.
        switch(view.getId())
        {
        case R.id.normal:
            rank[0] = 0;
            ViewHelper.setImage(normalIcon, R.drawable.check_box_1);
            break;

        case R.id.captain:
            rank[0] = 1;
            ViewHelper.setImage(captainIcon, R.drawable.check_box_1);
            break;

        case R.id.colonel:
            rank[0] = 2;
            ViewHelper.setImage(colonelIcon, R.drawable.check_box_1);
            break;

        case R.id.general:
            rank[0] = 3;
            ViewHelper.setImage(generalIcon, R.drawable.check_box_1);
            break;

        default:
            break;
        }
    }

    final ViewGroupActivity activity;
    private final ImageView normalIcon;
    private final ImageView generalIcon;
    private final ImageView colonelIcon;
    private final ImageView captainIcon;
    /**
     * Single-element array used as a writable result, since the listener cannot assign to a
     * caller's local int.
     */
    private final int rank[];
}
