/*
 * Keeps the one push socket for the logged-in account. DallevelService fills in the service and
 * account fields before connect runs, because buildUrl reads both. Incoming messages pass through
 * PushSocketHandler to the close, open and push listeners registered at construction. A
 * server-side close schedules connect(true), which raises retryDelay, and a successful open sets
 * it back to 1000.
 */
package com.dallevel.core;

import android.os.Handler;

import com.dallevel.data.Account;
import com.dallevel.data.Push;
import com.dallevel.net.Md5Util;
import com.dallevel.net.OnlineState;
import com.dallevel.net.Platform;
import com.dallevel.net.socket.SocketClient;
import com.dallevel.net.socket.loc.CloseResponse;
import com.dallevel.net.socket.loc.OpenResponse;
import com.dallevel.tools.AccountPrefs;
import com.dallevel.tools.ServerClock;

import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class ConnectionManager extends SocketConnectionHolder
{
  private static ConnectionManager instance = null;
  DallevelService service;
  Account account;
  private OnlineState onlineState = OnlineState.Normal;
  private String socketUrl;
  private Random random = new Random();
  /**
   * Retry wait in milliseconds, read by CloseListener and set to 1000 by OpenListener; it starts
   * at 1 until the first open.
   */
  int retryDelay = 1;
  /**
   * Built with the singleton, so delayed reconnects are posted to the thread that first called
   * getInstance.
   */
  Handler retryHandler = new Handler();

  private ConnectionManager()
  {
    // The dispatcher has to exist before registerListeners adds the close, open and push listeners
    // to it.
    this.socketHandler = new PushSocketHandler(this);
    registerListeners();
  }

  public static ConnectionManager getInstance()
  {
    if (instance == null)
      instance = new ConnectionManager();
    return instance;
  }

  void connect(boolean retry)
  {
    if (retry)
    {
      // Exponential backoff with random jitter, capped at 180000 ms
      this.retryDelay = (2 * this.retryDelay);
      // The jitter is drawn below the doubled value, so from 1000 the next delay lands between
      // 2000 and 3999; from the initial 1 it becomes 2 or 3.
      this.retryDelay += this.random.nextInt(this.retryDelay);
      this.retryDelay = Math.min(this.retryDelay, 180000);
    }
    // Each attempt rebuilds the URL so ts, nonce and csign are fresh; ensureNotConnected then
    // throws IllegalStateException if a live connection remains.
    buildUrl();
    ensureNotConnected();
    this.connection = new SocketClient(this.socketUrl, this.socketHandler, this, "SC", 30000L, 45000L);
  }

  private void registerListeners()
  {
    this.socketHandler.addListener(new CloseListener(this, CloseResponse.class));
    this.socketHandler.addListener(new OpenListener(this, OpenResponse.class));
    this.socketHandler.addListener(new PushListener(this, Push.class));
  }

  
  private void buildUrl()
  {
    String str1 = this.service.getSessionToken();
    String str2 = new StringBuilder().append(ServerClock.currentTimeMillis()).toString();
    String str3 = UUID.randomUUID().toString();
    AccountPrefs prefs = AccountPrefs.getInstance();
    String str4 = this.account.getId();
    ArrayList params = new ArrayList();
    params.add(new BasicNameValuePair("uid", str4));
    params.add(new BasicNameValuePair("os", Platform.android.name()));
    params.add(new BasicNameValuePair("deviceid", prefs.getDeviceId3()));
    params.add(new BasicNameValuePair("name", this.account.getName()));
    params.add(new BasicNameValuePair("ticket", this.account.getTicket()));
    params.add(new BasicNameValuePair("ssign", this.account.getSessionSign()));
    params.add(new BasicNameValuePair("appid", str1));
    params.add(new BasicNameValuePair("type", new StringBuilder().append(this.onlineState.getValue()).toString()));
    params.add(new BasicNameValuePair("ts", str2));
    params.add(new BasicNameValuePair("nonce", str3));
    // The signature hashes appid, type, ssign, nonce and ts joined in exactly this order, and
    // those same values are also sent in the query.
    params.add(new BasicNameValuePair("csign", Md5Util.hashWithAppKey(str1 + this.onlineState.getValue() + this.account.getSessionSign() + str3 + str2)));
    params.add(new BasicNameValuePair("grpts", "" + prefs.getGctTime(str4)));
    this.socketUrl = (this.account.getSocketUrl() + "?" + URLEncodedUtils.format(params, "UTF-8"));
  }
}
