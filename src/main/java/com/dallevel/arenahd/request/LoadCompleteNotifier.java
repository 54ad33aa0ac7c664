/*
 * Finishes an ArenaLoadTask run: applies the saved result to the player only when downloads were
 * queued, raises event 25, and clears the cache's pending info and extra.
 */
package com.dallevel.arenahd.request;

import org.json.JSONException;
import org.json.JSONObject;

class LoadCompleteNotifier implements Runnable {

  final ArenaLoadTask task;
  private final ServerRequests session;
  private final JSONObject result;

  LoadCompleteNotifier(ArenaLoadTask task, ServerRequests session,
      JSONObject result) {
    this.task = task;
    this.session = session;
    this.result = result;
  }

  @Override
  public void run() {
    if (this.task.owner.versionCode > 0) {
      try {
        this.session.updatePlayer(this.result);
      } catch (JSONException e) {
        // A bad result reports error 1, yet event 25 and the clearing below still run.
        this.session.onRequestError(1, null);
        e.printStackTrace();
      }
    }
    this.session.notifyEvent(25, null);
    this.task.owner.pendingInfo = null;
    this.task.owner.pendingExtra = null;
  }
}
