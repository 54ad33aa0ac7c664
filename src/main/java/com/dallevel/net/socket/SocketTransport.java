/*
 * Subclass of a.a.a.f that only stores the SocketClient that owns it.
 */
package com.dallevel.net.socket;

class SocketTransport extends a.a.a.f {
    final SocketClient owner;

    SocketTransport(SocketClient socketClient) {
        this.owner = socketClient;
    }
}
