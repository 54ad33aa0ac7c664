/*
 * Confirm listener for the -100 case of ConfirmActionListener. It forwards the clicked view to the
 * activity's edit method.
 */
package com.dallevel.arenahd;

import android.view.View;

class EditAfterConfirmListener implements View.OnClickListener {
    final ConfirmActionListener outer;

    EditAfterConfirmListener(ConfirmActionListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        this.outer.activity.edit(v);
    }
}
