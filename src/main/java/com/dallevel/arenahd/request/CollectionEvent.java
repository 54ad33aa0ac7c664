/*
 * Event carrying a collection of integer ids and its own source object, so listeners can test for
 * ids of interest.
 */
package com.dallevel.arenahd.request;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EventObject;

public class CollectionEvent extends EventObject {
	private Collection ids = new ArrayList();
	private Object source;

	/**
	 * The int id is boxed as the EventObject source, while getSource returns the separate source
	 * field.
	 */
	public CollectionEvent(int id, Object source) {
		super(id);
		this.ids.add(Integer.valueOf(id));
		this.source = source;
	}

	public CollectionEvent(Collection ids, Object source) {
		super(ids);
		this.ids = ids;
		this.source = source;
	}

	public Collection<Integer> getIds() {
		return this.ids;
	}

	/**
	 * Linear scan that stops at the first hit; no arguments gives false. E.g. ids {3,7} with
	 * containsAny(5,7) gives true.
	 */
	public boolean containsAny(int... ids) {
		boolean result = false;
		int[] idArray = ids;
		int count = idArray.length;
		for (int i = 0; i < count; i++) {
			int id = idArray[i];
			if (this.ids.contains(Integer.valueOf(id))) {
				result = true;
				break;
			}
		}
		return result;
	}

	@Override
	public Object getSource() {
		return this.source;
	}
}
