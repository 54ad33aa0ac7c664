/*
 * Routes each Push from the socket by the kind of its msg. Notifications, direct messages and
 * group messages each go to their own DallevelService handler, and any other kind is ignored.
 */
package com.dallevel.core;

import com.dallevel.data.IDallevelMsg;
import com.dallevel.data.Push;
import com.dallevel.net.socket.DallevelGroupMsg;
import com.dallevel.net.socket.DallevelMsg;
import com.dallevel.net.socket.DallevelNotification;
import com.dallevel.net.socket.JsonModel;
import com.dallevel.net.socket.MessageListener;

class PushListener extends MessageListener
{
  final ConnectionManager manager;

  PushListener(ConnectionManager connectionManager, Class type)
  {
    super(type);
    this.manager = connectionManager;
  }

  protected void onPush(Push push)
  {
    IDallevelMsg msg = push.msg;
    if ((msg instanceof DallevelNotification))
    {
      DallevelNotification notification = (DallevelNotification)msg;
      this.manager.service.onNotification(notification, push);
    }
    else if ((msg instanceof DallevelMsg))
    {
      // Direct messages go through onPush first, then through onDallevelMsg with the push given as
      // both arguments.
      this.manager.service.onPush(push);
      this.manager.service.onDallevelMsg(push, push);
    }
    else if ((msg instanceof DallevelGroupMsg))
    {
      this.manager.service.onGroupMsg(push, push);
    }
  }

  @Override
  protected void onEvent(JsonModel model)
  {
    onPush((Push)model);
  }
}
