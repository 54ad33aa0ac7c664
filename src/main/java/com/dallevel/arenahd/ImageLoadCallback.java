package com.dallevel.arenahd;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.tools.LoadListener;

import java.io.InputStream;

/**
 * Loads an image and sets it as a view's background.
 */
class ImageLoadCallback implements LoadListener {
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
        // A null bitmap leaves the view as it was.
        if (bitmap != null) {
            target.setBackgroundDrawable
                    (new BitmapDrawable(bitmap));
            // The view is shown only once an image arrives.
            target.setVisibility(View.VISIBLE);
        }
    }

    public Bitmap decode(InputStream input) {
        // Decodes with the request's own URL, not the key passed to onLoaded.
        return BitmapCache.loadIconStream(imageUrl, input);
    }

    @Override
    public void onLoaded(String key, Object value,
                         Throwable error) {
        // The cast holds because readObject returns the decoded Bitmap.
        onBitmapLoaded(key, (Bitmap) value, error);
    }

    @Override
    public Object readObject(InputStream inputStream) {
        return decode(inputStream);
    }


}
