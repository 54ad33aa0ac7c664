/*
 * Softly referenced value that carries its key, so SoftReferenceMap can drop the entry after
 * collection.
 */
package com.dallevel.arenahd.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

class SoftEntry extends SoftReference {
	final Object key;

	SoftEntry(Object value, Object key, ReferenceQueue queue) {
		super(value, queue);
		this.key = key;
	}
}
