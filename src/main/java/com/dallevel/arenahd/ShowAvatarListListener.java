/*
 * Switches the login dialog from the add-account form to the list of saved accounts and retitles
 * it. With more than four saved names the login and cancel buttons are hidden.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.request.AccountManager;

class ShowAvatarListListener implements View.OnClickListener {

    final StartActivity activity;

    ShowAvatarListListener(StartActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // These four changes undo those made by StartAddAccountClickListener.
        activity.formViews.accountPanel.setVisibility(View.GONE);
        activity.formViews.accountListView.setVisibility(View.VISIBLE);
        activity.formViews.addButton.setVisibility(View.INVISIBLE);
        activity.formViews.footerView.setVisibility(View.GONE);
        activity.formViews.titleView.setText(activity.getString(R.string.txt_msg_title_avatar_fight_account));
        // Example: five saved names hide both buttons; four or fewer show them.
        if (AccountManager.getNameList(activity).size() > 4) {
            activity.formViews.loginButton.setVisibility(View.INVISIBLE);
            activity.formViews.cancelButton.setVisibility(View.INVISIBLE);
        } else {
            activity.formViews.loginButton.setVisibility(View.VISIBLE);
            activity.formViews.cancelButton.setVisibility(View.VISIBLE);
        }
    }

}
