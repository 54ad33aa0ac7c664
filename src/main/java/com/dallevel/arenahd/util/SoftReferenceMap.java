package com.dallevel.arenahd.util;

import java.lang.ref.ReferenceQueue;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Values are held by soft references, so the collector may drop them under memory pressure. get
 * then returns null.
 */
@SuppressWarnings("unchecked")
public final class SoftReferenceMap extends AbstractMap {
	private Map map = new HashMap();
	private final ReferenceQueue queue = new ReferenceQueue();

	/**
	 * Cleared SoftEntry objects arrive on the queue. Each one carries its key, so its mapping can
	 * be removed.
	 */
	private void expungeStaleEntries() {
		SoftEntry entry;
		while ((entry = (SoftEntry) queue.poll()) != null)
			if (map.get(entry.key) == entry)
				map.remove(entry.key);
	}

	public void clear() {
		expungeStaleEntries();
		map.clear();
	}

	/**
	 * Unsupported, so the AbstractMap methods built on entrySet, such as containsKey, keySet and
	 * toString, throw too.
	 */
	public Set entrySet() {
		throw new UnsupportedOperationException();
	}

	public Object get(Object key) {
		Object result = null;

		// We get the SoftReference represented by that key
		SoftEntry referent = (SoftEntry) map.get(key);
		if (referent != null)
		{
			// From the SoftReference we get the value, which is
			// null if it has been garbage collected
			result = referent.get();
			if (result == null)
				// If the value has been garbage collected, remove the
				// entry from the HashMap.
				map.remove(key);
		}

		return result;
	}

	public Object put(Object key, Object value) {
		expungeStaleEntries();
		SoftEntry old = (SoftEntry) map.put(key, new SoftEntry(value, key, queue));
		return old != null ? old.get() : null;
	}

	public Object remove(Object key) {
		expungeStaleEntries();
		SoftEntry entry = (SoftEntry) map.remove(key);
		// Null if the value was already collected.
		return entry != null ? entry.get() : null;
	}

	public int size() {
		expungeStaleEntries();
		return map.size();
	}
}
