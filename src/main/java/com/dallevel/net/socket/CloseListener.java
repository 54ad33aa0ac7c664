/*
 * SocketClient passes true only when its public close() is called.
 */
package com.dallevel.net.socket;

public interface CloseListener {
    public void onClosed(boolean normally);
}
