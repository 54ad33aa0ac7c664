/*
 * Listens for CloseResponse messages on the push socket and, through onClose, reports a lost
 * connection to the service and schedules ConnectionManager.connect(true) on the retry handler.
 */
package com.dallevel.core;

import com.dallevel.net.socket.JsonModel;
import com.dallevel.net.socket.MessageListener;
import com.dallevel.net.socket.loc.CloseResponse;

class CloseListener extends MessageListener
{
  final ConnectionManager manager;

  CloseListener(ConnectionManager connectionManager, Class type)
  {
    super(type);
    this.manager = connectionManager;
  }

  @Override
  protected void onEvent(JsonModel model)
  {
    onClose((CloseResponse)model);
  }

  // Reconnects after a delay unless the client closed the socket itself
  protected void onClose(CloseResponse response)
  {
    if (!response.isClient)
    {
      this.manager.service.onConnectionChanged(false, this.manager);
      // Waits the current retryDelay in milliseconds; connect(true) then grows that value, so each
      // further close waits longer.
      this.manager.retryHandler.postDelayed(new Runnable()
      {
        public void run()
        {
          CloseListener.this.manager.connect(true);
        }
      }
      , this.manager.retryDelay);
    }
  }
}
