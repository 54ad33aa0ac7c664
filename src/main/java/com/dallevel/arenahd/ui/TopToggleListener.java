/*
 * Flips the pin choice between 0 and 1 and redraws its checkbox. The array cell is the same one
 * SubmitMsgListener reads, so the value sent is whatever the last tap left, starting from 0 for
 * each dialog.
 */
package com.dallevel.arenahd.ui;

import android.view.View;
import android.widget.ImageButton;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.ViewHelper;

class TopToggleListener implements View.OnClickListener {
  final AddMsgListener owner;
  private final int[] flag;
  private final ImageButton topButton;
  
  TopToggleListener(AddMsgListener owner, int[] topFlag, ImageButton topButton) {
    this.owner = owner;
    this.flag = topFlag;
    this.topButton = topButton;
  }

  @Override
  public void onClick(View arg0) {
    if (flag[0] == 0) {
      ViewHelper.setImage(topButton, R.drawable.check_box_1);
      flag[0] = 1;
    } else {
      ViewHelper.setImage(topButton, R.drawable.check_box_0);
      flag[0] = 0;
    }
  }
}
