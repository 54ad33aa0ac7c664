/*
 * Runs on MessageDispatcher's Handler and hands the message to each registered listener, in
 * insertion order, whose eventType the message is an instance of; other listeners are skipped.
 */
package com.dallevel.net.socket;

import java.util.Iterator;

class DispatchTask implements Runnable {
    final MessageDispatcher dispatcher;
    private final JsonModel message;

    DispatchTask(MessageDispatcher messageDispatcher, JsonModel message) {
        this.dispatcher = messageDispatcher;
        this.message = message;
    }

    @Override
    public void run() {
        Iterator iterator = this.dispatcher.listeners.iterator();
        while (iterator.hasNext()) {
            MessageListener ml = (MessageListener) iterator.next();
            if (ml.eventType.isInstance(this.message)) {
                ml.onEvent(this.message);
            }
        }
    }
}
