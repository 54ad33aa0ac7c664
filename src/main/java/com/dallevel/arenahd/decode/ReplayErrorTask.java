/*
 * A Runnable that shows the activity's error dialog with the no-replay message and true as its
 * flag.
 */
package com.dallevel.arenahd.decode;

import com.dallevel.arenahd.R;

class ReplayErrorTask implements Runnable {
  final PlayFightView view;

  ReplayErrorTask(PlayFightView playFightView) {
    this.view = playFightView;
  }

  @Override
  public void run() {
    view.activity.showErrorDialog(view.activity.getString(R.string.txt_error_no_replay), true);
  }
}
