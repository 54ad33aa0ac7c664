/*
 * Fetch callback that turns the fetched stream into a Bitmap through BitmapCache.loadIconStream,
 * keyed by the URL given at construction. On completion it moves on to the secondary package
 * download.
 */
package com.dallevel.arenahd;

import android.graphics.Bitmap;

import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.tools.FetchCallback;

import java.io.InputStream;

class AvatarLoadCallbackAlt implements FetchCallback {
	final EnterGameActivity activity;
	private final String url;
	
	AvatarLoadCallbackAlt(EnterGameActivity activity, String url){
		this.activity = activity;
		this.url = url;
	}

	@Override
	public Object readStream(InputStream stream) {
		return decodeBitmap(stream);
	}

	@Override
	public void onComplete(String url, Object bitmap, Throwable hr) {
		onLoaded(url, (Bitmap) bitmap, hr);
	}

	@Override
	public void onStart() {
	}

	public Bitmap decodeBitmap(InputStream stream) {
		return BitmapCache.loadIconStream(this.url, stream);
	}

	public void onLoaded(String url, Bitmap b, Throwable e) {
		// Runs whether or not e is null, so a failed download still moves on to the next step.
		this.activity.downloadSecondaryPackage();
	}
}
