/*
 * Fetch callback that decodes the downloaded stream into an icon bitmap. On completion it opens
 * MainActivity, whatever the outcome, and then cancels the activity's request. The intent always
 * carries the dallevel flag and adds pop_lvup only when the activity's popLevelUp is set.
 */
package com.dallevel.arenahd;

import android.content.Intent;
import android.graphics.Bitmap;

import java.io.InputStream;

import com.dallevel.tools.BitmapLoader;
import com.dallevel.tools.FetchCallback;

class ImageLoadCallback2 implements FetchCallback {
	
	final GameLuncherActivity activity;
	
	ImageLoadCallback2(GameLuncherActivity activity, String imageUrl) {
		this.activity = activity;
		this.imageUrl = imageUrl;
	}
	
	private final String imageUrl;
	
	public Bitmap decodeBitmap(InputStream in) {
		return BitmapLoader.loadIconBitmap(imageUrl, in);
	}
	
	@Override
	public void onStart() {
		
	}

	/**
	 * The bitmap and the error are not read, so a failed load still opens the main screen.
	 */
	public void onLoadComplete(String url, Bitmap result, Throwable ex) {
		Intent intent = new Intent(activity, MainActivity.class);
		if (activity.popLevelUp) {
			intent.putExtra("pop_lvup", true);
		}
		intent.putExtra("dallevel", true);
		activity.startActivityForResult(intent, 0);
		activity.cancelRequest();
	}

	@Override
	public void onComplete(String url, Object result, Throwable ex) {
		onLoadComplete(url, (Bitmap) result, ex);
	}

	@Override
	public Object readStream(InputStream in) {
		return decodeBitmap(in);
	}
}
