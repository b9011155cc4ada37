// Stand-in for the image loader of the cc.frame library (not served anywhere): downloads over
// HttpURLConnection off the main thread, keeps a memory (LruCache) and a disk cache, and sets the
// bitmap on the ImageView on the main thread.
package cc.frame.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;

import cc.frame.interfaces.DownloadBmpCompleteNotify;

public class CCBitmap {
    private final File diskDir;
    private final LruCache<String, Bitmap> memory;
    /** The URL each ImageView should show last, so a slow earlier load does not overwrite it. */
    private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private CCBitmap(Context context) {
        diskDir = new File(context.getCacheDir(), "ccbitmap");
        memory = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static CCBitmap create(Context context) {
        return new CCBitmap(context);
    }

    public void display(ImageView imageView, String url) {
        display(imageView, url, null);
    }

    public void display(final ImageView imageView, final String url, final DownloadBmpCompleteNotify notify) {
        if (imageView == null || url == null || url.length() == 0) {
            if (notify != null) notify.onComplete(false);
            return;
        }
        wanted.put(imageView, url);
        Bitmap cached = memory.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            if (notify != null) notify.onComplete(true);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            memory.put(url, bitmap);
                            if (url.equals(wanted.get(imageView))) imageView.setImageBitmap(bitmap);
                        }
                        if (notify != null) notify.onComplete(bitmap != null);
                    }
                });
            }
        }).start();
    }

    public void clearCache() {
        memory.evictAll();
        File[] files = diskDir.listFiles();
        if (files != null) {
            for (File f : files) f.delete();
        }
    }

    /** From the disk cache, else downloaded into it; null on failure. */
    private Bitmap load(String url) {
        try {
            File file = new File(diskDir, md5(url));
            if (!file.exists()) {
                diskDir.mkdirs();
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                if (conn.getResponseCode() != 200) return null;
                File tmp = new File(diskDir, file.getName() + ".tmp");
                InputStream in = conn.getInputStream();
                FileOutputStream out = new FileOutputStream(tmp);
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
                out.close();
                in.close();
                conn.disconnect();
                tmp.renameTo(file);
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap == null) file.delete();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
