/*
 * Loads bitmaps from app resources, assets, files or streams and memoizes them in one shared
 * static SoftReferenceMap, under string keys that encode both the source and the variant, so each
 * loader checks the map before decoding. init must run first: it stores the context every decoder
 * uses and derives scaleFactor and both option sets from the display's shorter side, taking 640
 * pixels as the reference. Most loaders retry once after System.gc() when decoding throws
 * OutOfMemoryError, and a second failure propagates. UI variants are tagged with
 * uiOptions.inDensity so they draw relative to that 640-pixel reference.
 */
package com.dallevel.arenahd.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.request.DataCache;

import java.io.IOException;
import java.io.InputStream;

public class BitmapCache
{

    /**
     * Lengths of 10 to 50 density-independent units, converted by toPixels and filled in by init.
     */
    public static int size10;
    public static int size20;
    public static int size30;
    public static int size40;
    public static int size50;

    public static int densityDpi;
    /**
     * baseScale is fixed at 1 by init, while scaleFactor is the display's shorter side divided by
     * 640.
     */
    public static float baseScale;
    public static float scaleFactor;
    
    /**
     * Keeps the globalScale given to init; the local variable named scale inside init is a
     * different value.
     */
    public static float scale;

    private static Context appContext;
    /**
     * Shared by every loader. The same resource id can sit here several times under distinct keys
     * such as "stat", "stat_ui" and "stat_ninepath", one per variant.
     */
    private static SoftReferenceMap cache = new SoftReferenceMap();
    /**
     * init sets rawOptions' source and target density both to the display density, so raw decodes
     * are not rescaled. Within this class only uiOptions.inDensity is read, as a density tag for
     * UI bitmaps.
     */
    public static BitmapFactory.Options rawOptions = new BitmapFactory.Options();
    public static BitmapFactory.Options uiOptions = new BitmapFactory.Options();

    static
    {
        // Purgeable, input-shareable decoding lets the system drop the pixel memory and re-decode
        // it from the kept input when it is needed again.
        rawOptions.inPurgeable = true;
        rawOptions.inInputShareable = true;

        uiOptions.inPurgeable = true;
        uiOptions.inInputShareable = true;
    }

    public static Bitmap loadResource(int id)
    {
        return loadResourceCached(id, true);
    }
    
    public static Bitmap loadSpriteCell(int id, int index)
    {
        // One cached entry per id and cell, for example "icon_key_5_2" for resource 5, cell 2.
        String cacheKey = "icon_key_"+id+"_"+index;
        Bitmap b = (Bitmap) cache.get(cacheKey);
        if(b == null)
        {
            // The resource is a vertical strip of square cells as wide as the strip, with a
            // one-pixel gap between cells. Example: width 32 and index 2 give a cell whose top is
            // at y = 33 × 2 = 66.
            Bitmap heap = loadUiResource(id);
            if(heap != null)
            {
                int size = heap.getWidth();
                b = Bitmap.createBitmap(heap, 0, (1+size)*index, size, size, null, false);
                cache.put(cacheKey, b);
                // The density is set after put, but on the same object, so the cached cell also
                // carries the strip's density.
                b.setDensity(heap.getDensity());
            }
        }
        return b;
    }

    public static Bitmap loadResourceCached(int id, boolean cacheBitmap)
    {
        // On a hit nothing is decoded. When cacheBitmap is false the bitmap is decoded but not
        // stored, so the next call decodes again.
        String key = id + "stat";
        Bitmap b = (Bitmap) cache.get(key);
        if (b == null)
        {
            try
            {
                b = BitmapFactory.decodeResource(appContext.getResources(), id,
                        rawOptions);
            }
            catch (OutOfMemoryError e)
            {
                // One retry after a collection. A second OutOfMemoryError is not caught and
                // reaches the caller.
                System.gc();
                b = BitmapFactory.decodeResource(appContext.getResources(), id,
                        rawOptions);
            }
            if (cacheBitmap)
            {
                cache.put(key, b);
            }
        }

        return b;
    }

    /** Decodes the asset at path and closes its stream. */
    public static Bitmap decodeAsset(String path, BitmapFactory.Options options) throws IOException
    {
        // appContext is set by init, so calling this first throws NullPointerException. The
        // finally block closes the stream even when decoding throws.
        InputStream is = appContext.getAssets().open(path);
        try
        {
            return BitmapFactory.decodeStream(is, null, options);
        }
        finally
        {
            is.close();
        }
    }

    public static Bitmap loadAsset(String path)
    {
        return loadAssetCached(path, true);
    }

    /**
     * Bypasses the cache entirely. Paths containing "data/data" are read from the file system, and
     * all others are read as asset paths.
     */
    public static Bitmap decodeBitmap(String path, BitmapFactory.Options options)
    {
        Bitmap b = null;
        try
        {
            try
            {
                if (path.contains("data/data")==false)
                    b = decodeAsset(path, options);
                else
                    b = BitmapFactory.decodeFile(path, options);
            }
            catch (OutOfMemoryError e)
            {
                System.gc();
                if (path.contains("data/data")==false)
                    b = decodeAsset(path, options);
                else
                    b = BitmapFactory.decodeFile(path, options);
            }
        }
        catch (IOException e)
        {
            // An IOException, for example a missing asset, is printed and null is returned.
            e.printStackTrace();
        }
        return b;
    }

    public static Bitmap loadIconStream(String path, InputStream inputStream)
    {
        String key = "icon:" + path;
        return decodeStreamCached(key, inputStream, rawOptions);
    }

    public static Bitmap decodeStreamCached(String key, InputStream is,
            BitmapFactory.Options options)
    {
        // On a cache hit the stream's contents are ignored, but it is still closed below. On a
        // miss with a null stream the method returns null without storing anything. Otherwise the
        // decode result is stored even when it is null.
        Bitmap b = (Bitmap) cache.get(key);
        if (b == null)
        {
            if (is != null)
            {
                b = BitmapFactory.decodeStream(is, null, options);
            }
            else
            {
                return null;
            }
            cache.put(key, b);
        }
        if (is != null)
        {
            try
            {
                is.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return b;
    }

    public static Bitmap loadAssetCached(String path, boolean cacheBitmap)
    {
        // Keyed by the bare path, separately from loadUiBitmap's suffixed key. A cached bitmap
        // that has been recycled is decoded again rather than returned.
        Bitmap b = (Bitmap) cache.get(path);
        if (b == null || b.isRecycled())
        {
            try
            {
                try
                {
                    // Paths under DataCache.cacheRoot are decoded as files, and anything else is
                    // opened as an asset.
                    if (path.contains(DataCache.cacheRoot))
                    {
                        b = BitmapFactory.decodeFile(path, rawOptions);
                    }
                    else
                    {
                        b = decodeAsset(path, rawOptions);
                    }
                }
                catch (OutOfMemoryError e)
                {
                    System.gc();
                    if (path.contains(DataCache.cacheRoot))
                    {
                        b = BitmapFactory.decodeFile(path, null);
                    }
                    else
                    {
                        b = decodeAsset(path, rawOptions);
                    }
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            // Cache the bitmap in the softreferencemap
            if (cacheBitmap)
            {
                cache.put(path, b);
            }
        }

        return b;
    }
    
    public static void init(Context c, float globalScale)
    {
        // Storing the application context instead of c ties this static reference to the
        // application's lifetime.
        appContext = c.getApplicationContext();
        scale = globalScale;
        
        Resources res = c.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        densityDpi = metrics.densityDpi;
        
        int size;
        // size is the shorter side, for example 720 on a 1280×720 display in either orientation.
        if(metrics.heightPixels < metrics.widthPixels)
        {
            size = metrics.heightPixels;
        }else
        {
            size = metrics.widthPixels;
        }

        rawOptions.inDensity = BitmapCache.densityDpi;
        rawOptions.inTargetDensity = BitmapCache.densityDpi;
        
        baseScale = 1.0f;
        // Example: size 720 gives 720 / 640 = 1.125.
        scaleFactor =  (float)size / 640.0f;

        uiOptions.inTargetDensity = metrics.densityDpi;
        // Multiplying before dividing keeps integer precision. Example: densityDpi 320 and size
        // 720 give 204800 / 720 = 284. A bitmap tagged 284 is drawn about 320 / 284 ≈ 1.127 times
        // larger on a 320-dpi canvas.
        int scale = uiOptions.inTargetDensity * 640 / size;
        uiOptions.inDensity = scale;
        
        // Example with scaleFactor 1.125: 10 × 1.125 + 0.5 = 11.75, truncated to 11.
        size10 = toPixels(10);
        size20 = toPixels(20);
        size30 = toPixels(30);
        size40 = toPixels(40);
        size50 = toPixels(50);
    }

    public static int toPixels(int dip)
    {
        // Rounds half away from zero. Example: -10 × 1.125 - 0.5 = -11.75, truncated toward zero
        // to -11, which mirrors 11 for positive input.
        if (dip < 0)
        {
            return (int) (dip * scaleFactor - 0.5f);
        }
        else
        {
            return (int) (dip * scaleFactor + 0.5f);
        }
    }

    /**
     * Indexed by posture, so only 0 to 2 are valid and any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] tintColors = new int[] { 0x62ba13, 0xcf4d13,
            0x646464 };

    public static Bitmap loadTintedStatus(int posture)
    {
        int color = tintColors[posture];
        // The key is the color's decimal string, so each posture shares a single cached tinted
        // copy.
        String cacheKey = "" + color;
        Bitmap b = (Bitmap) cache.get(cacheKey);
        if (b == null)
        {
            Bitmap heap;
            /* Tint bitmap */
            try
            {
                heap = BitmapFactory.decodeResource(appContext.getResources(),
                        R.drawable.icon_status, rawOptions);
                // setPixel needs a mutable bitmap, so the decoded icon is copied as mutable
                // ARGB_8888. heap stays as the read-only source for the pixel loop.
                b = heap.copy(Bitmap.Config.ARGB_8888, true);
            }
            catch (OutOfMemoryError e)
            {
                System.gc();
                heap = BitmapFactory.decodeResource(appContext.getResources(),
                        R.drawable.icon_status, rawOptions);
                b = heap.copy(Bitmap.Config.ARGB_8888, true);
            }
            int width = heap.getWidth();
            int height = heap.getHeight();
            int hasColor = color;
            // The mask is 0xff000000, which keeps only the alpha byte.
            int notColor = ~0xffffff;
            for (int i = 0; i < width; i++)
            {
                for (int j = 0; j < height; j++)
                {
                    // Example: source pixel 0x80ffffff with tint 0x62ba13 becomes 0x8062ba13. The
                    // shape survives through alpha, and the color becomes uniform.
                    int targetColor = heap.getPixel(i, j);
                    // keep the source alpha, replace the RGB with the tint
                    targetColor = ((targetColor & notColor) | hasColor);
                    b.setPixel(i, j, targetColor);
                }
            }
            b.setDensity(uiOptions.inDensity);
            cache.put(cacheKey, b);
        }
        return b;
    }

    public static Bitmap loadNinePatchOpt(int id, boolean cacheBitmap)
    {
        String key = id + "stat_ninepath";
        Bitmap b = null;
        // When cacheBitmap is false the map is not consulted, so every call decodes a fresh
        // bitmap.
        if(cacheBitmap)
        {
            b = (Bitmap) cache.get(key);
        }
        BitmapFactory.Options ninePatchOptions = new BitmapFactory.Options();
        ninePatchOptions.inDensity = BitmapCache.rawOptions.inDensity;
        // The target density scales with the display height, not the shorter side. Example: 320 ×
        // 1280 / 640 = 640, which doubles the decoded size. These options are rebuilt on every
        // call, including on cache hits.
        ninePatchOptions.inTargetDensity = BitmapCache.rawOptions.inTargetDensity
                * appContext.getResources().getDisplayMetrics().heightPixels
                / 640;
        ninePatchOptions.inPurgeable = true;
        ninePatchOptions.inInputShareable = true;

        if (b == null)
        {
            try
            {
                b = BitmapFactory.decodeResource(appContext.getResources(), id,
                        ninePatchOptions);
            }
            catch (OutOfMemoryError e)
            {
                System.gc();
                b = BitmapFactory.decodeResource(appContext.getResources(), id,
                        ninePatchOptions);
            }
            // A null decode result is not stored.
            if(cacheBitmap && b != null)
            {
                cache.put(key, b);
            }
        }
        if(b != null)
        {
            // Tagging with the display density means the enlarged pixels are drawn without further
            // density scaling on a canvas at that density.
            b.setDensity(BitmapCache.rawOptions.inDensity);
        }

        return b;
    }
    
    public static Bitmap loadUiBitmap(String path)
    {
        // The suffixed key keeps this density-tagged copy apart from loadAssetCached's entry for
        // the same path.
        String key = path+"for_ui_key";
        Bitmap b = (Bitmap) cache.get(key);
        if(b == null)
        {
            try
            {
                try
                {
                    if (path.contains(DataCache.cacheRoot))
                    {
                        b = BitmapFactory.decodeFile(path, rawOptions);
                    }
                    else
                    {
                        b = decodeAsset(path, rawOptions);
                    }
                }
                catch (OutOfMemoryError e)
                {
                    System.gc();
                    if (path.contains(DataCache.cacheRoot))
                    {
                        b = BitmapFactory.decodeFile(path, rawOptions);
                    }
                    else
                    {
                        b = decodeAsset(path, rawOptions);
                    }
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            // Only successful decodes are tagged and stored, so a failed path is retried on the
            // next call.
            if(b != null)
            {
                b.setDensity(uiOptions.inDensity);
                cache.put(key, b);
            }
        }
        return b;
    }

    public static Bitmap loadUiResource(int id)
    {
        // This loader has no cacheBitmap switch, so every non-null result is stored.
        String key = id + "stat_ui";
        Bitmap b = (Bitmap) cache.get(key);
        if (b == null)
        {
            try
            {
                b = BitmapFactory.decodeResource(appContext.getResources(), id,
                        rawOptions);
            }
            catch (OutOfMemoryError e)
            {
                System.gc();
                b = BitmapFactory.decodeResource(appContext.getResources(), id,
                        rawOptions);
            }
        }
        // Runs on cache hits too, so each call re-tags and re-stores the bitmap.
        if(b != null)
        {
            b.setDensity(uiOptions.inDensity);
            cache.put(key, b);
        }
        return b;
    }

    public static Bitmap loadFlippedUi(String path)
    {
        // Requests a collection on every call, before the lookup.
        System.gc();
        String cacheKey = path+"for_ui_key_flip";
        Bitmap b = (Bitmap) cache.get(cacheKey);
        if(b == null)
        {
            Matrix flipMatrix = new Matrix();
            // A scale of -1 on x mirrors the image horizontally, and createBitmap applies it with
            // filtering. The unflipped source stays cached under loadUiBitmap's key.
            flipMatrix.setScale(-1, 1);
            try
            {
                b = loadUiBitmap(path);
                if(b != null)
                {
                    b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), flipMatrix, true);
                }
            }
            catch (OutOfMemoryError e)
            {
                System.gc();
                b = loadUiBitmap(path);
                if(b != null)
                {
                    b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), flipMatrix, true);
                }
            }
            if(b != null)
            {
                cache.put(cacheKey, b);
                // The density is set after put, on the same object, so the cached copy carries the
                // tag as well.
                b.setDensity(uiOptions.inDensity);
            }
        }
        return b;
    }

    public static Bitmap loadNinePatch(int id)
    {
        return loadNinePatchOpt(id, true);
    }
}
