package com.dallevel.arenahd;

import android.view.View;

class ViewGroupButtonClickListener
    implements android.view.View.OnClickListener
{

    ViewGroupButtonClickListener(ViewGroupActivity viewGroupActivity)
    {
        activity = viewGroupActivity;
    }

    /**
     * Forwards every click to the activity's showDonateListDialog, whichever view fired it.
     */
    public void onClick(View view)
    {
        activity.showDonateListDialog();
    }

    final ViewGroupActivity activity;
}
