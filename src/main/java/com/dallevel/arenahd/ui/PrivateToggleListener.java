/*
 * Toggles the private checkbox on the compose form and stores the state in view.initState, which
 * SubmitMsgListener sends with the message.
 */
package com.dallevel.arenahd.ui;

import android.view.View;
import android.widget.ImageButton;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.ViewHelper;

class PrivateToggleListener implements View.OnClickListener {
  final AddMsgListener owner;
  private final ImageButton button;
  
  PrivateToggleListener(AddMsgListener owner, ImageButton button) {
    this.owner = owner;
    this.button = button;
  }

  @Override
  public void onClick(View arg0) {
    // A value of 1 means unchecked and 0 means checked, matching the reset to 1 done when the form
    // opens.
    if (owner.view.initState == 1) {
      owner.view.initState = 0;
      ViewHelper.setImage(button, R.drawable.check_box_1);
    } else {
      owner.view.initState = 1;
      ViewHelper.setImage(button, R.drawable.check_box_0);
    }
  }
}
