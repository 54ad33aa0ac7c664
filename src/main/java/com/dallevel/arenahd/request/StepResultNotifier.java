/*
 * Reports one package download from ArenaLoadTask: success raises event 25 and failure reports
 * error 25, each passing the task's DataCache owner.
 */
package com.dallevel.arenahd.request;

class StepResultNotifier implements Runnable {

  final ArenaLoadTask task;
  private final boolean success;
  private final ServerRequests session;

  StepResultNotifier(ArenaLoadTask task, boolean success,
      ServerRequests session) {
    this.task = task;
    this.success = success;
    this.session = session;
  }

  @Override
  public void run() {
    if (this.success) {
      this.session.notifyEvent(25, this.task.owner);
    } else {
      this.session.onRequestError(25, this.task.owner);
    }
  }
}
