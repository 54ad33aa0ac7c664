package com.dallevel.arenahd;

import android.view.View;

class DismissAccountDialogListener implements View.OnClickListener {
    final AccountActivity activity;

    DismissAccountDialogListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // accountDialog may be null when no account dialog exists. The click then does nothing.
        if (this.activity.accountDialog != null) {
            this.activity.accountDialog.dismiss();
        }
    }
}
