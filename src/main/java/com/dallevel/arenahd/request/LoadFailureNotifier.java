/*
 * Posted when an ArenaLoadTask run hits a JSON error; it reports request error 1 to the session
 * and does not use its task field.
 */
package com.dallevel.arenahd.request;

class LoadFailureNotifier implements Runnable {

  final ArenaLoadTask task;
  private final ServerRequests session;

  LoadFailureNotifier(ArenaLoadTask task, ServerRequests session) {
    this.task = task;
    this.session = session;
  }

  @Override
  public void run() {
    this.session.onRequestError(1, null);
  }
}
