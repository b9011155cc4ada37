/*
 * Loads local image files into ImageViews through one shared instance: a cache hit is shown at
 * once, while a miss is decoded at reduced size on a two-thread pool, cached, and posted back to
 * the main thread.
 */
package com.pririvan.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows local image files in ImageViews: decoded down-sampled on a background thread and kept in
 * a memory cache.
 */
public class ImageLoader {

    private static ImageLoader instance;

    /**
     * The limit is an eighth of the heap cap in bytes, and sizeOf charges each bitmap its byte
     * count, so the least recently used bitmaps go once the total exceeds it.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private final ExecutorService pool = Executors.newFixedThreadPool(2);

    /**
     * Bound to the main looper so setImageBitmap always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Only empties memory; the next load of any path decodes the file again.
     */
    public void ClearAll() {
        cache.evictAll();
    }

    public void loadImage(final String path, final ImageView imageView) {
        // The tag marks which path the view waits for; a recycled view drops older results.
        imageView.setTag(path);
        Bitmap bitmap = cache.get(path);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        // Targets the view's width, or a third of the screen width while the view has not been
        // laid out yet.
        final int size = Math.max(1, imageView.getWidth() > 0 ? imageView.getWidth()
                : imageView.getResources().getDisplayMetrics().widthPixels / 3);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bm = decode(path, size);
                if (bm == null) {
                    return;
                }
                // LruCache locks internally, so this worker put and main-thread gets can overlap.
                cache.put(path, bm);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bm);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Keeps doubling while both halved sides still reach size: 4000x3000 at size 360 goes 2,
        // 4, 8 and stops because 250 is below 360, so it decodes 500x375.
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
