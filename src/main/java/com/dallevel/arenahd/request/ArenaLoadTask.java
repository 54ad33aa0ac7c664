/*
 * As a Runnable, refreshes cached game data through its DataCache owner: the collectUpdates calls
 * run against a freshly emptied pendingTasks list, whose PackageDownloader entries are then
 * downloaded one at a time. After each attempt a StepResultNotifier is posted through
 * ServerRequests, and revision counts the attempts out of versionCode. If every package succeeds,
 * the cache is re-initialised and a LoadCompleteNotifier applies the stored result to the player.
 * A JSONException instead posts a LoadFailureNotifier.
 */
package com.dallevel.arenahd.request;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class ArenaLoadTask implements Runnable {
  final DataCache owner;
  private final JSONObject payload;
  private final JSONObject result;

  ArenaLoadTask(DataCache owner, JSONObject payload
      , JSONObject result) {
    this.owner = owner;
    this.payload = payload;
    this.result = result;
  }

  private void loadAll(ServerRequests requests) throws JSONException {
    // A new list is set before the collectUpdates calls, so the size read after them counts only
    // what this run leaves in it.
    this.owner.pendingTasks = new ArrayList<>();
    this.owner.collectUpdates(this.payload, this.owner.skins, 4, "Skin");
    this.owner.collectUpdates(this.payload, this.owner.equipments, 2, "Equipment");
    this.owner.collectUpdates(this.payload, this.owner.weapons, 3, "Weapon");
    this.owner.collectUpdates(this.payload, this.owner.pets, 6, "Pet");
    this.owner.collectUpdates(this.payload, this.owner.skills, 1, "Skill");
    this.owner.collectUpdates(this.payload, this.owner.configs, 8, "Config");
    this.owner.collectUpdates(this.payload, this.owner.consumables, 9, "Consumable");
    this.owner.collectUpdates(this.payload, this.owner.lotteries, 11, "Lottery");
    this.owner.collectUpdates(this.payload, this.owner.buffs, 10, "Buff");
    this.owner.collectUpdates(this.payload, this.owner.forges, 12, "Forge");
    this.owner.collectUpdates(this.payload, this.owner.mines, 13, "Mine");
    this.owner.collectUpdates(this.payload, this.owner.towers, 14, "Tower");
    this.owner.collectUpdates(this.payload, this.owner.achievements, 15, "Achievement");
    this.owner.collectUpdates(this.payload, this.owner.explores, 16, "Explore");
    this.owner.collectUpdates(this.payload, this.owner.materials, 17, "Material");
    this.owner.collectUpdates(this.payload, this.owner.games, 402, "Game");
    // versionCode is the number of queued downloads and revision counts those attempted; with 3
    // queued and all succeeding, revision ends at 3. With none queued, no download or cache
    // re-init runs and only the completion notice is posted.
    this.owner.versionCode = this.owner.pendingTasks.size();
    this.owner.revision = 0;
    if (this.owner.versionCode > 0) {
      Iterator iterator = this.owner.pendingTasks.iterator();
      boolean flag;
      do {
        if (!iterator.hasNext()) {
          // Reached only once every download has succeeded; the cache is re-initialised with the
          // owner's context before the completion notice is posted.
          this.owner.init(this.owner.context, true);
          flag = true;
          break;
        }
        PackageDownloader downloader = (PackageDownloader)iterator.next();
        // The count goes up before the download, so a package that fails still counts as
        // attempted.
        this.owner.revision = (1 + this.owner.revision);
        try {
          downloader.downloadPackage();
          flag = true;
        } catch (Exception e) {
          e.printStackTrace();
          flag = false;
        }
        // One notifier is posted per attempted package, success or failure, and the loop continues
        // only while the last download succeeded, so the first failure ends it.
        requests.post(new StepResultNotifier(this, flag, requests));
      } while (flag);
      // a failed download stops the update without completing it
      if (!flag) {
        return;
      }
    }
    // Also reached when versionCode is 0; LoadCompleteNotifier applies the result to the player
    // only when versionCode is above 0.
    requests.post(new LoadCompleteNotifier(this, requests, this.result));
  }

  @Override
  public void run() {
    // The cache root and its Temp folder must both exist before PackageDownloader unpacks into
    // Temp.
    DataCache.ensureDirectory(DataCache.cacheRoot);
    DataCache.ensureDirectory(DataCache.cacheRoot + File.separator + "Temp");
    ServerRequests requests = ServerRequests.getInstance();
    try {
      loadAll(requests);
      return;
    } catch (JSONException e) {
      requests.post(new LoadFailureNotifier(this, requests));
      e.printStackTrace();
    }
  }
}
