/*
 * Holds one eagerly created bitmap cache for the whole app; get and put go straight to an LruCache
 * whose limit and entry sizes are both in bytes.
 */
package com.pririvan.tools;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory bitmap cache keyed by local path, sized to an eighth of the heap.
 */
public class ImageCache {

    private static final ImageCache instance = new ImageCache();
    private final LruCache<String, Bitmap> cache;

    private ImageCache() {
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static ImageCache getInstance() {
        return instance;
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public Bitmap put(String key, Bitmap bitmap) {
        // Returns the bitmap that was stored under the key before, or null if there was none.
        return cache.put(key, bitmap);
    }
}
