/*
 * Loads an icon bitmap for the navigation screen's event slot through the FetchCallback contract.
 * readStream decodes the fetched stream using the stored url, onComplete casts that result back to
 * Bitmap, and onBitmapLoaded swaps the event text for the image.
 */
package com.dallevel.arenahd;

import android.graphics.Bitmap;
import android.view.View;

import com.dallevel.tools.BitmapLoader;
import com.dallevel.tools.FetchCallback;

import java.io.InputStream;

class BitmapLoaderCallback implements FetchCallback {
    final NavigationActivity activity;
    private final String url;

    BitmapLoaderCallback(NavigationActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public Bitmap decodeBitmap(InputStream in) {
        return BitmapLoader.loadIconBitmap(url, in);
    }

    @Override
    public void onStart() {
    }

    /**
     * Changes nothing when decoding produced null or the activity has no event image; ex is not
     * consulted. The TRUE tag marks the image view as holding a loaded bitmap.
     */
    public void onBitmapLoaded(String url, Bitmap bm, Throwable ex) {
        if (bm != null && activity.eventImage != null) {
            activity.eventImage.setVisibility(View.VISIBLE);
            activity.eventText.setVisibility(View.GONE);
            activity.eventImage.setImageBitmap(bm);
            activity.eventImage.setTag(Boolean.TRUE);
        }
    }

    @Override
    public void onComplete(String url, Object result, Throwable ex) {
        // result comes from readStream, which returns the decoded Bitmap, so the cast matches it.
        onBitmapLoaded(url, (Bitmap) result, ex);
    }

    @Override
    public Object readStream(InputStream in) {
        return decodeBitmap(in);
    }
}
