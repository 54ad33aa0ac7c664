/*
 * Switches the login dialog to the add-account form: shows the panel and add button, hides the
 * account list, login and cancel, and retitles it.
 */
package com.dallevel.arenahd;

import android.view.View;

class StartAddAccountClickListener implements View.OnClickListener {

    final StartActivity activity;

    StartAddAccountClickListener(StartActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.formViews.accountPanel.setVisibility(View.VISIBLE);
        activity.formViews.accountListView.setVisibility(View.GONE);
        // With the panel visible, enableForm later brings back only the add button, matching this
        // layout.
        activity.formViews.loginButton.setVisibility(View.INVISIBLE);
        activity.formViews.cancelButton.setVisibility(View.INVISIBLE);
        activity.formViews.addButton.setVisibility(View.VISIBLE);
        activity.formViews.footerView.setVisibility(View.VISIBLE);
        activity.formViews.titleView.setText(activity.getString(R.string.txt_msg_title_add_account));
    }

}
