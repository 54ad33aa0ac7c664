/*
 * Confirm button of a pet dialog: it closes the dialog first, then picks a path by level. Below 40
 * it calls onTopup with both flags false; at 40 or more it shows a loading message and submits a
 * pet request for the unit id.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

import com.dallevel.arenahd.model.StatCalculator;

class PetTopupListener implements View.OnClickListener {
    final PetActivity activity;
    private final Dialog dialog;
    private final int level;
    private final StatCalculator cal;

    PetTopupListener(PetActivity activity, Dialog dialog, int level, StatCalculator cal) {
        this.activity = activity;
        this.dialog = dialog;
        this.level = level;
        this.cal = cal;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        if (level < 40) {
            activity.onTopup(false, false);
        } else {
            activity.showLoadingMessage(activity.getString(R.string.txt_msg_loading));
            activity.gameService.submitPetRequest(cal.getUnitId());
        }
    }
}
