/*
 * A background loop that asks the fight view to redraw until running is cleared.
 */
package com.dallevel.arenahd.decode;

public class RefreshThread extends Thread {
  final PlayFightView view;
  public volatile boolean running = true;
  
  public RefreshThread(PlayFightView playFightView) {
    this.view = playFightView;
  }

  @Override
  public void run() {
    long now = System.currentTimeMillis();
    while (running) {
      view.postInvalidate();
      // waitUntil paces the loop at 25 ms and returns the time used as the base for the next wait.
      now = view.waitUntil(25L, now);
    }
  }
}
