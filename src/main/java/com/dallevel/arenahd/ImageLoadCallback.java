/*
 * Fetch callback that puts a downloaded image into a view's background. readStream decodes the
 * incoming stream through BitmapCache using the URL stored at construction, and onComplete casts
 * that result back to a Bitmap and hands it to onBitmapLoaded, which applies it to the target
 * view.
 */
package com.dallevel.arenahd;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.tools.FetchCallback;

import java.io.InputStream;

class ImageLoadCallback implements FetchCallback {
    final BaseActivity activity;
    private final View target;
    private final String imageUrl;

    ImageLoadCallback(BaseActivity activityParam, View targetParam, String imageUrlParam) {
        activity = activityParam;
        target = targetParam;
        imageUrl = imageUrlParam;
    }
    @Override
    public void onStart() {

    }

    public void onBitmapLoaded(String url, Bitmap bitmap, Throwable e) {
        // When the bitmap is null the view keeps its current background and visibility, and the
        // error argument is never examined.
        if (bitmap != null) {
            target.setBackgroundDrawable
                    (new BitmapDrawable(bitmap));
            // The view is made visible only after its new background is in place.
            target.setVisibility(View.VISIBLE);
        }
    }

    public Bitmap decode(InputStream input) {
        // Decodes with the request's own URL, not the key passed to onComplete.
        return BitmapCache.loadIconStream(imageUrl, input);
    }

    @Override
    public void onComplete(String key, Object value,
                         Throwable error) {
        // The cast holds because readStream returns the decoded Bitmap.
        onBitmapLoaded(key, (Bitmap) value, error);
    }

    @Override
    public Object readStream(InputStream inputStream) {
        return decode(inputStream);
    }


}
