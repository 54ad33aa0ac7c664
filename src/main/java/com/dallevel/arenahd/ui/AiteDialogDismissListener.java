/*
 * Clears the owner's cached picker on dismiss, so the next @ tap builds a new one from current
 * members.
 */
package com.dallevel.arenahd.ui;

import android.content.DialogInterface;

class AiteDialogDismissListener implements DialogInterface.OnDismissListener {
  final AddMsgListener owner;
  
  AiteDialogDismissListener(AddMsgListener owner) {
    this.owner = owner;
  }

  public void onDismiss(DialogInterface dialog) {
        owner.aiteDialog = null;
      }
}
