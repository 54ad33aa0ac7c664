package com.dallevel.tools;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

/**
 * Fetches one file into the cache directory on a WorkerPool thread, then, on the UI thread, hands
 * it to every callback waiting for that file in FileCache.pendingDownloads and drains that list.
 */
class DownloadTask {
	private final FileCache cache;
	private final String cacheDir;
	private final boolean forceDownload;

	DownloadTask(FileCache cache, String tempPrefix, String cacheDir, boolean forceDownload) {
		this.cache = cache;
		this.cacheDir = cacheDir;
		this.forceDownload = forceDownload;
	}

	void execute(final String file, final String uri, FetchCallback callback) {
		WorkerPool.execute(new Runnable() {
			public void run() {
				Throwable error = null;
				try {
					cache.openOrDownload(uri, file, cacheDir, forceDownload).close();
				} catch (IOException e) {
					error = e;
				}
				final Throwable failure = error;
				WorkerPool.post(new Runnable() {
					public void run() {
						deliver(file, uri, failure);
					}
				});
			}
		});
	}

	private void deliver(String file, String uri, Throwable error) {
		LinkedList<FetchCallback> callbacks = cache.pendingDownloads.remove(file);
		if (callbacks == null)
			return;
		for (FetchCallback callback : callbacks) {
			Object value = null;
			Throwable failure = error;
			if (failure == null) {
				try {
					// The file is in the cache now, so this only opens it.
					InputStream in = cache.openOrDownload(uri, file, cacheDir, false);
					try {
						value = callback.readStream(in);
					} finally {
						in.close();
					}
				} catch (IOException e) {
					failure = e;
				}
			}
			callback.onComplete(uri, value, failure);
		}
	}
}
