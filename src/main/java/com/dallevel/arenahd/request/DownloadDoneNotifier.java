/*
 * Posted after a package has been unpacked and moved into place; run raises event 25 with the
 * DataCache singleton and does not read the task it holds.
 */
package com.dallevel.arenahd.request;

class DownloadDoneNotifier implements Runnable {

  final PackageDownloader task;

  DownloadDoneNotifier(PackageDownloader task) {
    this.task = task;
  }

  @Override
  public void run() {
    ServerRequests.getInstance().notifyEvent(25, DataCache.getInstance());
  }
}
