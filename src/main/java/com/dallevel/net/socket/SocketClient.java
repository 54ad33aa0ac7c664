/*
 * Keeps a socket connection alive with a Handler-driven heartbeat: d, a(String), a(byte[]) and
 * b(byte[]) each re-arm a timer that sends a ping and then arms a close timer, text goes to the
 * MessageDispatcher, and every close path ends in closeListener.onClosed.
 */
package com.dallevel.net.socket;

import a.a.a.j;
import a.a.a.k;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.dallevel.net.socket.loc.OpenResponse;

public final class SocketClient extends j {
    private CloseListener closeListener;
    @SuppressLint("HandlerLeak")
    private Handler handler = new SocketHandler(this);
    private MessageDispatcher listener;
    long pingInterval; // package-private
    private long timeout;
    private a.a.a.f transport;
    private String url;

    public SocketClient(String endpoint, MessageDispatcher dispatcher,
                        CloseListener closeListener, String server, long wait, long responseWait) {
        listener = dispatcher;
        this.closeListener = closeListener;
        url = server;
        timeout = wait;
        pingInterval = responseWait;
        transport = new SocketTransport(this);
        try {
            // Armed before the connect call, this 15000 ms close timer is the connect deadline:
            // the first inbound callback runs scheduleHeartbeat, whose removeCallbacksAndMessages
            // cancels it.
            scheduleClose(15000);
            transport.a(endpoint, this);
        } catch (k e) {
            onError(e);
        }
        log("connect", endpoint);
    }

    private void log(String func, String msg) {
    }

    /**
     * Nulls the dispatcher first so that a later a(int, String) skips closing again and any later
     * inbound callback disconnects instead of re-arming; clearing the handler stops pending ping
     * or close timers from firing after shutdown.
     */
    final void close(boolean callback) {
        log("doClose", callback + "");
        listener = null;
        handler.removeCallbacksAndMessages(null);
        if (isConnected()) {
            log("send", "disconnect");
            transport.b();
        }
        closeListener.onClosed(callback);
    }

    private void scheduleHeartbeat() {
        // Clearing every message also cancels a pending close timer, so any inbound activity
        // counts as a reply. With timeout 30000 and pingInterval 10000, silence brings a ping at
        // 30 s and a close at 40 s; a timeout of 0 or less arms nothing.
        handler.removeCallbacksAndMessages(null);
        if (timeout > 0) {
            handler.sendEmptyMessageDelayed(0, timeout);
        }
    }

    private void resetHeartbeat() {
        if (listener != null) {
            scheduleHeartbeat();
        } else {
            log("send", "disconnect");
            transport.b();
        }
    }

    public void sendPing() {
        log("send", "ping");
        transport.a(null);
    }

    @Override
    public void a(int statusCode, String reason) {
        log("close", String.format("code:%d, reason:%s", statusCode, reason));
        if (listener != null) {
            close(false);
        }
    }

    public void scheduleClose(long delay) {
        handler.sendEmptyMessageDelayed(1, delay);
    }

    public void onError(Exception e) {
        e.printStackTrace();
    }

    @Override
    public void a(String content) {
        log("msg", content);
        resetHeartbeat();
        if (listener != null) {
            try {
                listener.handleRaw(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a(byte[] payload) {
        log("ping", "payload: " + payload);
        resetHeartbeat();
    }

    @Override
    public void b(byte[] payload) {
        log("pong", "payload: " + payload);
        resetHeartbeat();
    }

    public boolean isConnected() {
        return transport.a();
    }

    public boolean hasListener() {
        return listener != null;
    }

    public void close() {
        close(true);
    }

    @Override
    public void d() {
        log("open", "...");
        resetHeartbeat();
        if (listener != null) {
            listener.dispatch(new OpenResponse());
        }
    }
}
