package com.dallevel.arenahd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CountTextWatcher implements TextWatcher {
    final AbstractShopActivity host;
    private final View minusButton;

    CountTextWatcher(AbstractShopActivity host, View minusButton) {
        this.host = host;
        this.minusButton = minusButton;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The minus button works only while the count is above 1, so a tap never takes it below 1.
        this.minusButton.setEnabled(this.host.showProfileDialog() > 1);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
