/*
 * Keeps one shared Volley image loader and bitmap cache. getInstance creates the instance on its
 * first call and returns the same one afterwards. init builds a request queue from the given
 * Context, a BitmapLruCache of the given size and an ImageLoader bound to both. getBitmap and
 * putBitmap reach the cache directly under a hashed-URL key, while getImage has the ImageLoader
 * fetch the URL.
 */
package edu.elnotor.framework.eventapp.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Handles bitmap cache. Implemented with LRUCache
 */
public class ImageCacheHandler {
    /**
     * Static members
     */
    public static ImageCacheHandler getInstance(Context context) {
        if (handlerInstance == null)
            handlerInstance = new ImageCacheHandler(context, Constants.CACHE_SIZE);

        return handlerInstance;
    }

    public static ImageCacheHandler getInstance(Context context, int cacheSize) {
        // cacheSize counts only on the first call; once an instance exists, later calls get it
        // back unchanged, whatever size they pass.
        if (handlerInstance == null)
            handlerInstance = new ImageCacheHandler(context, cacheSize);

        return handlerInstance;
    }

    /**
     * The constructor is public, so an instance built here is separate from the one getInstance
     * shares.
     */
    public ImageCacheHandler(Context context, int cacheSize) {
        init(context, cacheSize);
    }

    public void init(Context context, int cacheSize) {
        this.requestQueue = Volley.newRequestQueue(context);
        imageCache  = new BitmapLruCache(cacheSize);
        imageLoader = new ImageLoader(requestQueue, imageCache);
    }

    public Bitmap getBitmap(String requestUrl) {
        return imageCache.getBitmap(generateKey(requestUrl));
    }

    public void putBitmap(String requestUrl, Bitmap bitmap) {
        imageCache.putBitmap(generateKey(requestUrl), bitmap);
    }

    public void getImage(String requestUrl, ImageLoader.ImageListener imageListener) {
        imageLoader.get(requestUrl, imageListener);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Helper methods
     */
    private String generateKey(String url) {
        // The key is the URL's hashCode in decimal: "abc" gives "96354", and two URLs with the
        // same hash share one cache entry.
        return String.valueOf(url.hashCode());
    }

    /**
     * Static
     */
    private static ImageCacheHandler handlerInstance;

    /**
     * Other
     */
    private             Context            context;
    private             RequestQueue       requestQueue;
    private             ImageLoader        imageLoader;
    private             ImageLoader.ImageCache imageCache;
}
