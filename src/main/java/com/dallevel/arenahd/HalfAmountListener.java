/*
 * Opens the host's unlock-skill dialog for the captured weapon with half the hero's star value,
 * using integer division, so 5 stars gives 2 and 1 star gives 0.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.Hero;
import com.dallevel.arenahd.model.Weapon;

class HalfAmountListener implements android.view.View.OnClickListener {
    private final Hero performance;
    private final Weapon topup;
    final AbstractShopActivity host;

    HalfAmountListener(AbstractShopActivity abstractShopActivity, Weapon weapon, Hero hero) {
        this.host = abstractShopActivity;
        this.topup = weapon;
        this.performance = hero;
    }

    public void onClick(View view) {
        this.host.showUnlockSkillDialog(this.topup, this.performance.getStar() / 2);
    }
}
