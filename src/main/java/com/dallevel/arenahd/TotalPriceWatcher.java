/*
 * Recomputes a total price into totalView after every edit, taking the count from
 * host.showProfileDialog() rather than reading the edited text itself.
 */
package com.dallevel.arenahd;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.dallevel.arenahd.model.ItemSlot;

class TotalPriceWatcher implements TextWatcher {
    private final ItemSlot selectedTracker;
    private final TextView totalView;
    final AbstractShopActivity host;

    TotalPriceWatcher(AbstractShopActivity abstractShopActivity, ItemSlot itemSlot, TextView textView) {
        this.host = abstractShopActivity;
        this.selectedTracker = itemSlot;
        this.totalView = textView;
    }

    public void afterTextChanged(Editable editable) {
        // A positive scaled level selects the level price; otherwise the value price is used, so a
        // level of 0, a value of 15 and a count of 4 show "60".
        if (this.selectedTracker.getScaledLevel() > 0) {
            this.totalView.setText(new StringBuilder(String.valueOf(this.selectedTracker.getScaledLevel() * this.host.showProfileDialog())).toString());
        } else {
            this.totalView.setText(new StringBuilder(String.valueOf(this.selectedTracker.getScaledValue() * this.host.showProfileDialog())).toString());
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
