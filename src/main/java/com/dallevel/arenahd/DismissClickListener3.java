/*
 * Dismisses whatever dialog host.dialog holds when clicked, since the field is read at click time,
 * not at construction.
 */
package com.dallevel.arenahd;

import android.view.View;

class DismissClickListener3 implements android.view.View.OnClickListener {
    final ContestActivity host;

    DismissClickListener3(ContestActivity contestActivity) {
        this.host = contestActivity;
    }

    public void onClick(View view) {
        this.host.dialog.dismiss();
    }
}
