/*
 * Receives dispatched messages that are instances of the class given at construction.
 */
package com.dallevel.net.socket;

public abstract class MessageListener {
    public final Class eventType;

    protected abstract void onEvent(JsonModel jsonModel);

    public MessageListener(Class cls) {
        this.eventType = cls;
    }
}
