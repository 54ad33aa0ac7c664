/*
 * Holds a FIFO queue of ApiRequests and a list of event listeners. enqueue and enqueueFirst add a
 * request, announce it with AddRequest and try to start the head; completeRequest announces
 * RequestComplete and tries again, so the queue advances one head per call. Events reach the
 * listeners in registration order, and the last one in the list counts as the top.
 */
package com.dallevel.core;

import android.app.Activity;
import android.os.Handler;

import com.dallevel.net.ApiRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public abstract class EventDispatcher {
	/**
	 * Bound to the Looper of the thread that creates the dispatcher; runOnUiThread posts to that
	 * thread.
	 */
	private Handler handler = new Handler();
	private Queue requests = new LinkedList();
	private ArrayList listeners = new ArrayList();

	// Removes the head request when start() on it returns true
	private void pollCompleted() {
		// Only the head is tried, so at most one request leaves the queue per call.
		if (!this.requests.isEmpty()
				&& ((ApiRequest) this.requests.peek()).start()) {
			this.requests.poll();
		}
	}

	/**
	 * isError picks onSocialEvent over onRelationEvent. A listener must not add or remove
	 * listeners inside the callback, because the ArrayList iterator would then throw.
	 */
	private void notifyListeners(DallevelEvent event, boolean isError) {
		Iterator iterator = this.listeners.iterator();
		while (iterator.hasNext()) {
			DallevelEventListener listener = (DallevelEventListener) iterator
					.next();
			if (isError) {
				listener.onSocialEvent(event);
			} else {
				listener.onRelationEvent(event);
			}
		}

	}

	public final void addListener(DallevelEventListener listener) {
		this.listeners.add(listener);
	}

	public void dispatchEvent(EventKey eventKey, Object event) {
		notifyListeners(new DallevelEvent(eventKey, event), false);
	}

	protected final void enqueue(ApiRequest apiRequest) {
		this.requests.offer(apiRequest);
		dispatchEvent(RequestEvent.AddRequest, apiRequest);
		pollCompleted();
	}

	public void dispatchError(Object obj) {
		notifyListeners(new DallevelEvent(RequestEvent.Err, obj), true);
	}

	public final void runOnUiThread(Runnable runnable) {
		this.handler.post(runnable);
	}

	/**
	 * All keys travel in one event; a null or empty collection dispatches nothing.
	 */
	public void dispatchCollection(Collection collection, Object obj) {
		if (collection != null && !collection.isEmpty())
			notifyListeners(new DallevelEvent(collection, obj), false);
	}

	public final void removeListener(DallevelEventListener listener) {
		this.listeners.remove(listener);
	}

	protected final void enqueueFirst(ApiRequest apiRequest) {
		((LinkedList) this.requests).addFirst(apiRequest);
		dispatchEvent(RequestEvent.AddRequest, apiRequest);
		pollCompleted();
	}

	public final void completeRequest(ApiRequest apiRequest) {
		dispatchEvent(RequestEvent.RequestComplete, apiRequest);
		pollCompleted();
	}

	public final void moveListenerToTop(DallevelEventListener listener) {
		// Expects at least one listener, since the last element is read first; moving a listener
		// that is not in the list appends it.
		if (!((DallevelEventListener) this.listeners
				.get(this.listeners.size() - 1)).equals(listener)) {
			this.listeners.remove(listener);
			this.listeners.add(listener);
		}
	}

	public final boolean isTopListener(DallevelEventListener listener) {
		int count = this.listeners.size();
		boolean isTop = false;
		if (count > 0) {
			DallevelEventListener top = (DallevelEventListener) this.listeners
					.get(-1 + this.listeners.size());
			isTop = top.equals(listener);
		}
		return isTop;
	}

	// Compares against the topmost listener that is not active
	public final boolean isForeground(DallevelEventListener listener) {
		int i = -1 + this.listeners.size();
		while (i >= 0) {
			DallevelEventListener candidate = (DallevelEventListener) this.listeners
					.get(i);
			if (!candidate.isActive()) {
				boolean isSame = candidate.equals(listener);
				return isSame;
			}
			i--;
		}
		// Reached when the list is empty or every listener is active.
		return false;
	}

	public void finishAll() {
		Iterator iterator = this.listeners.iterator();
		while (iterator.hasNext()) {
			DallevelEventListener listener = (DallevelEventListener) iterator
					.next();
			// Only Activity listeners are finished, and the list itself is left unchanged.
			if ((listener instanceof Activity))
				((Activity) listener).finish();
		}
	}
}
