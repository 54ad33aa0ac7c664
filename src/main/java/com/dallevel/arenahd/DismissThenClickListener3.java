/*
 * Wraps another click listener: a click first dismisses the dialog, then passes the same view to
 * the wrapped listener. With a null listener the click only closes the dialog.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class DismissThenClickListener3 implements View.OnClickListener {
    
    final MineActivity activity;
    
    private final Dialog dialog;

    private final View.OnClickListener listener; 
    
    DismissThenClickListener3(MineActivity parent, Dialog d, View.OnClickListener l) {
        activity = parent;
        dialog = d;
        listener = l;
    }

    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
