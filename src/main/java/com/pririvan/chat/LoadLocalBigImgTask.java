/*
 * Loads a large local image into a PhotoView. The spinner shows before the task runs, and decoding
 * runs on a background thread, scaled to the given size. On the UI thread the result is then
 * cached and shown, or a default image is shown when decoding fails.
 */
package com.pririvan.chat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.hyphenate.util.ImageUtils;
import com.pririvan.R;
import com.pririvan.tools.ImageCache;
import com.pririvan.widgets.uk.photoview.PhotoView;

/**
 * Decodes a local image scaled to width x height off the UI thread, caches it by path and shows it.
 */
public class LoadLocalBigImgTask extends AsyncTask<Void, Void, Bitmap> {
    private Activity activity;
    private String path;
    private PhotoView photoView;
    private ProgressBar pb;
    private int width;
    private int height;

    public LoadLocalBigImgTask(Activity activity, String path, PhotoView photoView, ProgressBar pb, int width, int height) {
        this.activity = activity;
        this.path = path;
        this.photoView = photoView;
        this.pb = pb;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onPreExecute() {
        pb.setVisibility(View.VISIBLE);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // Runs off the UI thread. A null result means the file could not be decoded and is handled
        // in onPostExecute.
        return ImageUtils.decodeScaleImage(path, width, height);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        pb.setVisibility(View.GONE);
        // The spinner is hidden either way. If the activity is closing, the bitmap is neither
        // cached nor shown.
        if (activity.isFinishing()) {
            return;
        }
        if (bitmap != null) {
            // Cached under the path, so the same file can later be looked up without decoding
            // again.
            ImageCache.getInstance().put(path, bitmap);
            photoView.setImageBitmap(bitmap);
        } else {
            photoView.setImageResource(R.mipmap.ease_default_image);
        }
    }
}
