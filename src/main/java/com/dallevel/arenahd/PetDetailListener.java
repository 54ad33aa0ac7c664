/*
 * Click handler bound to one pet's StatCalculator; a click passes that calculator to the
 * activity's onChangeCompanion.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.StatCalculator;

class PetDetailListener implements View.OnClickListener {
    final PetActivity activity;
    private final StatCalculator cal;

    PetDetailListener(PetActivity activity, StatCalculator cal) {
        this.activity = activity;
        this.cal = cal;
    }

    @Override
    public void onClick(View v) {
        activity.onChangeCompanion(cal);
    }
}
