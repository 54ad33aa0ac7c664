/*
 * Receives a CollectionEvent for each add and each remove notification.
 */
package com.dallevel.arenahd.request;

public abstract interface ChangeListener {
	public abstract void onAdded(CollectionEvent event);

	public abstract void onRemoved(CollectionEvent event);
}
