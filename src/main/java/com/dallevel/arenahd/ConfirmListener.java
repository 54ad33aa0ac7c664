/*
 * On confirmation, closes the host's item dialog if one is held, asks the game service to upgrade
 * the captured weapon by id, and shows a submitting message. The null test lets the purchase go
 * ahead even when no dialog is open.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.Weapon;

class ConfirmListener implements android.view.View.OnClickListener {
    private final Weapon upgrade;
    final AbstractShopActivity host;

    ConfirmListener(AbstractShopActivity abstractShopActivity, Weapon weapon) {
        this.host = abstractShopActivity;
        this.upgrade = weapon;
    }

    public void onClick(View view) {
        if (this.host.itemDialog != null) {
            this.host.itemDialog.dialog.dismiss();
        }
        this.host.gameService.upgradeWeapon(this.upgrade.getId());
        this.host.showLoadingMessage(this.host.getString(R.string.txt_msg_submitting));
    }
}
