/*
 * Waits one second, then puts the view in phase 1 and starts its animator clock. After that it
 * posts redraws in a tight loop until running is cleared.
 */
package com.dallevel.arenahd.decode;

class StartupThread extends Thread {
  final PlayFightView view;
  public volatile boolean running = true;
  long startTime;

  StartupThread(PlayFightView playFightView) {
    this.view = playFightView;
  }

  @Override
  public void run() {
    try {
      Thread.sleep(1000);
    } catch (InterruptedException ex) {
      // An interrupt only prints the trace, and startup goes on without the full wait.
      ex.printStackTrace();
    }
    // Setting the phase and start time after the pause makes animation timing begin from this
    // moment, set from the background thread.
    this.view.phase = 1;
    this.view.animator.startTime = System.currentTimeMillis();
    while (running) {
      view.postInvalidate();
      try {
        // The one-millisecond sleep keeps redraw requests almost continuous.
        Thread.sleep(1);
      } catch (InterruptedException ex) {
        ex.printStackTrace();
      }
    }
  }
}
