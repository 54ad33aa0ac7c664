/*
 * Clears AccountActivity.termsDialog when the dialog it is attached to is dismissed, dropping the
 * activity's reference to that dialog.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

final class ClearOnDismissListener implements android.content.DialogInterface.OnDismissListener
{

    ClearOnDismissListener(AccountActivity account)
    {
        activity = account;
    }

    public void onDismiss(DialogInterface dialogInterface)
    {
        activity.termsDialog = null;
    }

    final AccountActivity activity;
}
