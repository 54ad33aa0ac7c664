package com.dallevel.tools;

import java.io.InputStream;

/**
 * Told about one FileCache fetch, on the UI thread: onStart when it is queued, readStream to turn
 * the fetched file into a value, onComplete with that value, or with null and the error.
 */
public interface FetchCallback<T> {
	void onStart();

	T readStream(InputStream stream);

	void onComplete(String url, T value, Throwable error);
}
