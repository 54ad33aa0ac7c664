/*
 * Forwards a tap on the compose form's @ button to showAiteDialog, which does nothing while a
 * picker is cached.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

class AiteClickListener implements View.OnClickListener {
  final AddMsgListener owner;
  
  AiteClickListener(AddMsgListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View arg0) {
    owner.showAiteDialog();
  }
}
