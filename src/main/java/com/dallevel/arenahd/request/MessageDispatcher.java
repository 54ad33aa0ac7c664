/*
 * Runs server requests one at a time from a FIFO queue and fans events out to registered
 * listeners, the last added of which counts as current. dispatchNext starts the head request, and
 * updateServerTime clears the running one and starts the next. While activeCount is positive, a
 * timer runs QueueIdleTask after timeoutMs.
 */
package com.dallevel.arenahd.request;

import android.os.Handler;

import com.dallevel.arenahd.NavigationActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 请求队列与监听器管理
 *
 */
public abstract class MessageDispatcher {
	/**
	 * Created without a Looper argument, so it is bound to the Looper of the thread that
	 * constructs the dispatcher.
	 */
	private Handler handler = new Handler();
	Queue pendingQueue;
	private ArrayList listeners;
	private int activeCount = 0;
	/**
	 * 空闲时发送心跳的间隔（毫秒）
	 */
	protected int timeoutMs = 30000;
	private Runnable timerRunnable = new QueueIdleTask(this);
	private BaseRequest currentRequest = null;
	public MessageDispatcher() {
		this.pendingQueue = new LinkedList();
		this.listeners = new ArrayList();
	}

	private void dispatchNext() {
		if (this.pendingQueue != null && !this.pendingQueue.isEmpty()) {
			BaseRequest top = (BaseRequest) this.pendingQueue.peek();

			// If startThread returns false, the request stays at the head and is retried on the
			// next enqueue or updateServerTime.
			if (top.startThread()) {
				this.currentRequest = top;
				this.pendingQueue.poll();
			}
		}
	}

	/**
	 * notifyEvent and notifySet deliver through onAdded, and onRequestError delivers through
	 * onRemoved.
	 */
	private void notifyListeners(CollectionEvent event, boolean removing) {
		for (ChangeListener listener : (ArrayList<ChangeListener>) this.listeners) {
			if (removing)
				listener.onRemoved(event);
			else
				listener.onAdded(event);
		}
	}

	private void restartTimer() {
		if (activeCount > 0) {
			handler.removeCallbacks(timerRunnable);
			// Re-posting removes the pending run first, so at most one timer run is queued.
			handler.postDelayed(timerRunnable, timeoutMs);
		}
	}

	/**
	 * 通知监听事件
	 */
	void notifyEvent(int eventId, Object data) {
		CollectionEvent event = new CollectionEvent(eventId, data);

		notifyListeners(event, false);
	}

	/**
	 * 增加监听
	 */
	public final void addListener(ChangeListener listener) {
		if (!this.listeners.contains(listener))
			this.listeners.add(listener);
	}

	protected final void post(Runnable r) {
		handler.post(r);
	}

	void notifySet(HashSet indices, Object data) {
		if (indices != null && !indices.isEmpty()) {
			CollectionEvent event = new CollectionEvent(indices, data);

			notifyListeners(event, false);
		}
	}

	/**
	 * Free resources
	 */
	final void release() {
		if (currentRequest != null) {
			currentRequest.stop();
			currentRequest = null;
		}
		// After release the handler and queue are null, so enqueue, enqueueFirst, post and
		// setActive(true) must not be called again.
		activeCount = 0;
		handler.removeCallbacks(timerRunnable);
		timerRunnable = null;
		handler = null;
		pendingQueue = null;
	}

	public final ChangeListener getCurrentActivity() {
		return this.listeners.isEmpty() ? null : (ChangeListener) this.listeners
				.get(this.listeners.size() - 1);
	}

	/**
	 * 通知所有监听器事件
	 */
	void onRequestError(int eventId, Object data) {
		CollectionEvent event = new CollectionEvent(eventId, data);

		notifyListeners(event, true);
	}

	protected abstract void onTimeout(long timeoutMs);

	protected final void enqueue(BaseRequest request) {
		this.pendingQueue.offer(request);
		dispatchNext();
	}

	/**
	 * 删除监听
	 */
	public final void removeListener(ChangeListener listener) {
		this.listeners.remove(listener);
	}

	public final void setActive(boolean active) {
		if (active) {
			activeCount++;
			restartTimer();
		} else
			activeCount--;
	}

	/**
	 * Puts the request ahead of waiting ones, but not ahead of the one already running.
	 */
	protected final void enqueueFirst(BaseRequest request) {
		((LinkedList) this.pendingQueue).addFirst(request);
		dispatchNext();
	}

	public final boolean isCurrent(ChangeListener listener) {
		return (this.listeners.size() > 0)
				&& ((ChangeListener) this.listeners.get(this.listeners
						.size() - 1)).equals(listener);
	}

	final void updateServerTime(long waitTime) {
		currentRequest = null;
		onTimeout(waitTime);
		dispatchNext();
		restartTimer();
	}

	/**
	 * 是否为最顶端
	 */
	public final boolean isCurrentActivity(ChangeListener listener) {
		// Example: with listeners [A, nav, B], where nav is a NavigationActivity, A is not topmost
		// and B is; an unregistered listener gives false.
		int lsr = this.listeners.lastIndexOf(listener);

		if (lsr >= 0) {
			int lastIdx = this.listeners.size();

			for (int idx = lsr + 1; idx < lastIdx; idx++) {
				if (this.listeners.get(idx) instanceof NavigationActivity) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
}
