/*
 * Decodes bitmaps from files, app assets or streams, scales them with shared density options and
 * keeps the results in a static MemoryCache keyed by path or URL. init must run first, because it
 * sets the context, the path prefix that tells files from assets, and the densities.
 */
package com.dallevel.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {
	private static MemoryCache memoryCache = new MemoryCache();
	private static Context context;
	private static String filePathPrefix;
	private static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	
	public static Bitmap loadBitmap(String fileUrl) {
		return loadBitmap(fileUrl, true);
	}
	
	/**
	 * Paths starting with the prefix are read from the file system and all others as asset names;
	 * an IOException is logged and gives null.
	 */
	private static Bitmap decodeBitmap(String fileUrl, BitmapFactory.Options opts, boolean cacheBitmap) {
		Bitmap b = null;
		try {
			if (fileUrl.startsWith(filePathPrefix)) {
				b = BitmapFactory.decodeFile(fileUrl, opts);
			} else {
				InputStream in = context.getAssets().open(fileUrl);
				try {
					b = BitmapFactory.decodeStream(in, null, opts);
				} finally {
					in.close();
				}
			}
			
			if (cacheBitmap) {
				memoryCache.put(fileUrl, b);
			}
		} catch (IOException e) {
            e.printStackTrace();
        }
		
		return b;
	}
	
	/**
	 * decode stream with cache
	 */
	public static Bitmap loadIconBitmap(String url, InputStream in) {
		// The prefix keeps icon keys apart from file and asset keys in the shared cache.
		url = "icon:" + url;
		return decodeStreamCached(url, in, decodeOptions);
	}
	
	/**
	 * decode stream with cache
	 */
	public static Bitmap decodeStreamCached(String url, InputStream in, BitmapFactory.Options opts) {
		// A cache hit returns without reading the stream, but any non-null stream is still closed,
		// so the caller hands it over here.
		Bitmap b = (Bitmap) memoryCache.get(url);
		
		if (b == null) {
			if (in == null) return null;
			
	        b = BitmapFactory.decodeStream(in, null, opts);
	        memoryCache.put(url, b);
		}
        
        if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        
        return b;
	}
	
	public static Bitmap loadBitmap(String fileUrl, boolean cacheBitmap) {
		return decodeBitmap(fileUrl, decodeOptions, cacheBitmap);
	}
	
	public static void init(Context cxt, int targetDensity, String pathPrefix) {
    	filePathPrefix = pathPrefix;
		context = cxt;
		
		float density = context.getResources().getDisplayMetrics().density;
		// Bitmaps scale from targetDensity to the screen: with targetDensity 240 and density 2.0,
		// inTargetDensity is 320 and images grow by 320/240.
		decodeOptions.inTargetDensity = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
		decodeOptions.inDensity = targetDensity;
	}
}
