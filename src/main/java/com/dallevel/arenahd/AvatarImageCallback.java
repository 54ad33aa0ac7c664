/*
 * Fetch callback for an avatar image. The downloaded stream is decoded through BitmapCache under
 * the image url, and the bitmap is placed into the GameImgView given at construction.
 */
package com.dallevel.arenahd;

import android.graphics.Bitmap;

import com.dallevel.arenahd.ui.GameImgView;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.tools.FetchCallback;

import java.io.InputStream;

class AvatarImageCallback implements FetchCallback<Bitmap> {

    final StartActivity activity;
    private final GameImgView imageView;
    private final String url;

    AvatarImageCallback(StartActivity activity, GameImgView icon, String url) {
        this.activity = activity;
        this.imageView = icon;
        this.url = url;
    }

    @Override
    public Bitmap readStream(InputStream input) {
        // Passing the url with the stream lets BitmapCache decode the icon under that url.
        return BitmapCache.loadIconStream(url, input);
    }

    public void onStart() {
    }

    @Override
    public void onComplete(String key, Bitmap bitmap, Throwable error) {
        // On error or a null bitmap the view keeps its current image; the error argument is not
        // read.
        if (bitmap != null) {
            imageView.setBm(bitmap);
        }
    }

}
