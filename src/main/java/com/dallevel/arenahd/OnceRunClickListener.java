/*
 * Opens the search dialog at most once while restarted stays true; repeated clicks do nothing
 * until ResetFlagOnDismissListener clears the flag on a dismissal.
 */
package com.dallevel.arenahd;

import android.view.View;

final class OnceRunClickListener
    implements android.view.View.OnClickListener
{

    OnceRunClickListener(ViewGroupActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        if(!activity.restarted)
        {
            activity.showSearchDialog();
            activity.restarted = true;
        }
    }

    final ViewGroupActivity activity;
}
