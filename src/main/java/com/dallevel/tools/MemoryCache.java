package com.dallevel.tools;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Decoded bitmaps by key, up to an eighth of the heap; the least recently used go first.
 */
public class MemoryCache {
	private final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	};

	public Object get(String key) {
		return bitmaps.get(key);
	}

	/**
	 * A null bitmap is not kept.
	 */
	public void put(String key, Bitmap bitmap) {
		if (bitmap != null)
			bitmaps.put(key, bitmap);
	}
}
