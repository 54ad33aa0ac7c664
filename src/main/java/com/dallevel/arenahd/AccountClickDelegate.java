/*
 * Forwards each click to the stored AccountActivity's onClick, so one activity method handles
 * every view using this delegate.
 */
package com.dallevel.arenahd;

import android.view.View;

final class AccountClickDelegate
    implements android.view.View.OnClickListener
{

    AccountClickDelegate(AccountActivity account)
    {
        activity = account;
    }

    public void onClick(View view)
    {
        activity.onClick(view);
    }

    final AccountActivity activity;
}
