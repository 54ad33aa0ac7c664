/*
 * Delegates each click straight to ViewGroupActivity.showCrownFuseDialog, with no checks and
 * without using the clicked view.
 */
package com.dallevel.arenahd;

import android.view.View;

final class ShowCrownFuseClickListener
    implements android.view.View.OnClickListener
{

    ShowCrownFuseClickListener(ViewGroupActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.showCrownFuseDialog();
    }

    final ViewGroupActivity activity;
}
