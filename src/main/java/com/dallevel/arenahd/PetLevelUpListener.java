/*
 * Opens the skill dialog for the given skill item with a second value of half of costB, using
 * integer division, while rank is below costB, and zero once rank reaches it; costB 5 with rank 3
 * gives 2.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.StatCalculator;
import com.dallevel.arenahd.model.Weapon;

class PetLevelUpListener implements View.OnClickListener {
    final PetItemSelectedListener listener;
    private final Weapon levelItem;
    private final StatCalculator cal;

    PetLevelUpListener(PetItemSelectedListener listener, Weapon levelItem, StatCalculator cal) {
        this.listener = listener;
        this.levelItem = levelItem;
        this.cal = cal;
    }

    @Override
    public void onClick(View v) {
        listener.activity.showSkillDialog(levelItem, (cal.getCostB() > cal.getRank() ? (cal.getCostB() / 2) : 0));
    }
}
