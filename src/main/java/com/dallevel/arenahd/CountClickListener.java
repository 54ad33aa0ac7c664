/*
 * Handles taps on the item dialog's plus and minus buttons by writing the count from
 * showProfileDialog, plus or minus one, back to countText.
 */
package com.dallevel.arenahd;

import android.view.View;

class CountClickListener implements View.OnClickListener {
    final AbstractShopActivity owner;

    CountClickListener(AbstractShopActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // No bound is applied here; minus turns 3 into 2 and 0 into -1.
        switch (v.getId()) {
        case R.id.minus:
            this.owner.countText.setText(new StringBuilder(String.valueOf(this.owner.showProfileDialog() - 1)).toString());
            return;
        case R.id.add:
            this.owner.countText.setText(new StringBuilder(String.valueOf(this.owner.showProfileDialog() + 1)).toString());
            return;
        default:
            return;
        }
    }
}
