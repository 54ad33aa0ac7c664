/*
 * Owns the current SocketClient and the MessageDispatcher that its messages pass through. Closes,
 * whether reported through onClosed or produced by close() when no socket is live, clear the
 * connection and dispatch a CloseResponse to the registered listeners.
 */
package com.dallevel.core;

import com.dallevel.net.socket.CloseListener;
import com.dallevel.net.socket.MessageDispatcher;
import com.dallevel.net.socket.MessageListener;
import com.dallevel.net.socket.SocketClient;
import com.dallevel.net.socket.loc.CloseResponse;

import java.util.Collection;
import java.util.Iterator;

public class SocketConnectionHolder
  implements CloseListener
{
  protected SocketClient connection;
  protected MessageDispatcher socketHandler;

  public void addHandlers(Collection listeners)
  {
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext())
    {
      MessageListener listener = (MessageListener)iterator.next();
      this.socketHandler.addListener(listener);
    }
  }

  @Override
  public void onClosed(boolean byClient)
  {
    // Cleared before the dispatch so that a listener which reconnects passes ensureNotConnected.
    this.connection = null;
    this.socketHandler.dispatch(new CloseResponse(byClient));
  }

  protected void ensureNotConnected()
  {
    if (isConnected())
      throw new IllegalStateException("mul connection!");
  }

  public void removeHandlers(Collection listeners)
  {
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext())
    {
      MessageListener listener = (MessageListener)iterator.next();
      socketHandler.removeListener(listener);
    }
  }

  public void close()
  {
    // With nothing live, close() still runs onClosed with true, so listeners see a client-side
    // close.
    if (isConnected())
    	connection.close();
    else
      onClosed(true);
  }

  public final boolean isConnected()
  {
    // A client whose hasListener returns false counts as disconnected.
    return (this.connection != null) && (this.connection.hasListener());
  }
}
