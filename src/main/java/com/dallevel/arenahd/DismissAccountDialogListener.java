package com.dallevel.arenahd;

import android.view.View;

class DismissAccountDialogListener implements View.OnClickListener {
    final AccountActivity activity;

    DismissAccountDialogListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // termsDialog may be null when no terms dialog exists. The click then does nothing.
        if (this.activity.termsDialog != null) {
            this.activity.termsDialog.dismiss();
        }
    }
}
