/*
 * Opens the help link string resource in an external viewer when the account screen's button or
 * view is clicked.
 */
package com.dallevel.arenahd;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AccountHelpClickListener
    implements android.view.View.OnClickListener
{

    AccountHelpClickListener(AccountActivity accountActivity)
    {
        activity = accountActivity;
    }

    public void onClick(View view)
    {
        try
        {
            Uri uri = Uri.parse(activity.getString(R.string.txt_msg_help_link));
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            activity.startActivity(intent);
        }
        catch(Exception exception)
        {
            // Any failure, such as no installed app handling the view intent, is only printed, so
            // the click then does nothing visible.
            exception.printStackTrace();
        }
    }

    final AccountActivity activity;
}
