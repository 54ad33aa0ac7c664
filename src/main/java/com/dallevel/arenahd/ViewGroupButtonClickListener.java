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
     * Forwards every click to the activity's onButtonClick, whichever view fired it.
     */
    public void onClick(View view)
    {
        activity.onButtonClick();
    }

    final ViewGroupActivity activity;
}
