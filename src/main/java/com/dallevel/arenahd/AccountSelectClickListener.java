/*
 * Handles a pick in the account list dialog: it closes the dialog, stores the chosen name and
 * password pair on the activity and shows the name.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class AccountSelectClickListener implements AdapterView.OnItemClickListener {

    final StartActivity activity;
    private final Dialog dialog;

    AccountSelectClickListener(StartActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        dialog.dismiss();
        // Reads through formViews, which LoginPanelDismissListener sets to null when the login
        // panel closes.
        activity.selectedAccount = activity.formViews.accountAdapter
                .getAccountAt(position);
        activity.selectedNameView.setText(activity.selectedAccount
                .getName());
    }

}
