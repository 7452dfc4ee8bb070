/*
 * Keeps decoded Bitmaps by URL for Volley's ImageLoader and evicts the least recently used once
 * the total passes the capacity. Capacity and entry sizes are both counted in kilobytes.
 */
package com.eltetec.offerwall.utils.loader;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.LruCache;

@SuppressLint("NewApi")
public class BitmapLruCache extends LruCache<String, Bitmap> implements com.android.volley.toolbox.ImageLoader.ImageCache {
    public BitmapLruCache() {
        this(defaultCacheSize());
    }
    public BitmapLruCache(int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }
    public static int defaultCacheSize() {
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // The default is one eighth of the maximum heap: a 256 MB heap gives 262144 KB, so the
        // cache holds 32768 KB.
        final int cacheSize = maxMemory / 8;
        return cacheSize;
    }
    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight() / 1024;
    }
    // 캐시된 비트맵 조회
    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }
    // 비트맵 캐시 저장
    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
