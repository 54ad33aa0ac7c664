/*
 * Fetch callback that turns the fetched stream into a Bitmap through BitmapCache.loadIconStream,
 * keyed by the URL given at construction. On completion it starts the main activity.
 */
package com.dallevel.arenahd;

import android.graphics.Bitmap;

import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.tools.FetchCallback;

import java.io.InputStream;

class AvatarLoadCallback implements FetchCallback {
	final EnterGameActivity activity;
	private final String url;

	AvatarLoadCallback(EnterGameActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public Bitmap decodeBitmap(InputStream stream) {
		return BitmapCache.loadIconStream(this.url, stream);
	}

	@Override
	public void onStart() {
	}

	public void onLoaded(String url, Bitmap b, Throwable e) {
		// Runs whether or not e is null, so the main activity starts even when the download fails.
		this.activity.startMainActivity();
	}

	@Override
	public void onComplete(String url, Object value, Throwable hr) {
		onLoaded(url, (Bitmap) value, hr);
	}

	@Override
	public Object readStream(InputStream stream) {
		return decodeBitmap(stream);
	}
}
