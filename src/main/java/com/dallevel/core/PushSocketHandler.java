/*
 * Makes the socket dispatcher build a Push model for each incoming JSON object, whatever its
 * content, and keeps the owning ConnectionManager.
 */
package com.dallevel.core;

import com.dallevel.data.Push;
import com.dallevel.net.socket.JsonModel;
import com.dallevel.net.socket.MessageDispatcher;

import org.json.JSONObject;

class PushSocketHandler extends MessageDispatcher
{
  final ConnectionManager manager;

  PushSocketHandler(ConnectionManager connectionManager)
  {
    this.manager = connectionManager;
  }

  @Override
  protected JsonModel createMessage(JSONObject json)
  {
    return new Push();
  }
}
