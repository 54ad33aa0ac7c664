/*
 * Runs SocketClient's two timers on the thread that created it: message 0 sends a ping and, when
 * pingInterval is positive, arms the close timer; message 1 closes with normally false.
 */
package com.dallevel.net.socket;

import android.os.Handler;
import android.os.Message;

class SocketHandler extends Handler {
    final SocketClient owner;

    SocketHandler(SocketClient socketClient) {
        this.owner = socketClient;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.owner.sendPing();
                if (this.owner.pingInterval > 0) {
                    this.owner.scheduleClose(this.owner.pingInterval);
                }
                break;
            case 1:
                this.owner.close(false);
                break;
        }
    }
}
