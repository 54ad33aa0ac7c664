/*
 * Dismisses the dialog passed in at construction, here the compose dialog, when its close button
 * is tapped.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
  final AddMsgListener owner;
  private final Dialog dialog;
  
  DismissDialogListener2(AddMsgListener owner, Dialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
