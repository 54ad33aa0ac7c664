package com.dallevel.arenahd;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

final class BackKeyClickListener
    implements android.content.DialogInterface.OnKeyListener
{

    BackKeyClickListener(ViewGroupActivity activity, View view)
    {
        this.activity = activity;
        this.view = view;
    }

    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event)
    {
        // Only ACTION_DOWN of KEYCODE_BACK is consumed. The matching up event and all
        // other keys return false and fall through to the dialog's default handling.
        boolean flag = false;
        // Back key press acts like a click on the given view
        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK)
        {
            view.performClick();
            flag = true;
        }
        return flag;
    }

    final ViewGroupActivity activity;
    private final View view;
}
