/*
 * When the socket opens, tells the service the connection is up and sets the reconnect delay back
 * to 1000 ms.
 */
package com.dallevel.core;

import com.dallevel.net.socket.JsonModel;
import com.dallevel.net.socket.MessageListener;
import com.dallevel.net.socket.loc.OpenResponse;

class OpenListener extends MessageListener
{
  final ConnectionManager manager;

  OpenListener(ConnectionManager connectionManager, Class type)
  {
    super(type);
    this.manager = connectionManager;
  }

  @Override
  protected void onEvent(JsonModel model)
  {
    onOpen((OpenResponse)model);
  }

  protected void onOpen(OpenResponse response)
  {
    this.manager.service.onConnectionChanged(true, this.manager);
    // The next server close therefore waits 1000 ms before its retry.
    this.manager.retryDelay = 1000;
  }
}
