/*
 * A Runnable wrapping a single invalidate call on the fight view, for running on the UI thread
 * where View.invalidate must be called.
 */
package com.dallevel.arenahd.decode;

class InvalidateTask implements Runnable {
  final PlayFightView view;
  
  InvalidateTask(PlayFightView playFightView) {
    this.view = playFightView;
  }
  
  @Override
  public void run() {
    view.invalidate();
  }
}
