/*
 * Task run by the dispatcher's timer; it enqueues a HeartRequest only when no request is waiting.
 */
package com.dallevel.arenahd.request;

class QueueIdleTask implements Runnable {
	final MessageDispatcher dispatcher;

	QueueIdleTask(MessageDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void run() {
		if (((MessageDispatcher) this.dispatcher).pendingQueue.isEmpty()) {
			this.dispatcher.enqueue(new HeartRequest());
		}
	}
}
