/*
 * Updates the app in three steps: showWaitDialog opens a horizontal progress dialog,
 * downloadTheFile fetches the APK on a worker thread into a cache file and posts percent updates,
 * and install then hands the file to the system installer on the UI thread. Any failure closes the
 * dialog before the listener is told.
 */
package com.pririvan.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.pririvan.interfaces.ReadChenMsgListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * App update: downloads the new APK with a progress dialog, then hands it to the installer.
 * A failed download reports (message, true) to the listener on the UI thread.
 */
public class MyAutoUpdate {

    private final Activity activity;
    private final ReadChenMsgListener listener;
    /**
     * Set only by showWaitDialog; it stays null if that was never called, and the progress and
     * dismiss code allow this.
     */
    private ProgressDialog progressDialog;

    public MyAutoUpdate(Activity activity, ReadChenMsgListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * 0 no network, 1 mobile, 2 wifi.
     */
    public static int isNetworkAvailable(Context context) {
        // Any connected type other than wifi, such as ethernet, counts as mobile and returns 1.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }

    /**
     * Call this on the UI thread before downloadTheFile to show progress; without it the download
     * still runs, only silently.
     */
    public void showWaitDialog() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍候...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable, so the user cannot close it mid-download; only dismiss closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Returns at once; the download runs on a new thread, and both the install path and the
     * failure path move back to the UI thread before touching the dialog or the activity.
     */
    public void downloadTheFile(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File apk = download(url);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                            // An error from install, such as no app to open the APK or a
                            // FileProvider path that is not configured, is reported the same way
                            // as a failed download.
                            try {
                                install(apk);
                            } catch (RuntimeException e) {
                                fail();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any exception lands here, including a reply other than 200, a timeout or a
                    // write error.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                            fail();
                        }
                    });
                }
            }
        }).start();
    }

    private File download(String url) throws Exception {
        // Prefers the external cache and falls back to the internal cache when external storage is
        // unavailable; the file name is fixed, so each download overwrites the last one.
        File dir = activity.getExternalCacheDir();
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        File apk = new File(dir, "update.apk");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Both timeouts are 20 seconds, so a stalled connection or read fails instead of hanging
        // the thread.
        conn.setConnectTimeout(20 * 1000);
        conn.setReadTimeout(20 * 1000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            // Content length is -1 when the server sends none, and the progress bar then never
            // moves.
            final int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(apk);
            byte[] buf = new byte[8192];
            int len;
            long done = 0;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                done += len;
                if (total > 0) {
                    // done is a long, so done*100 cannot overflow on files above about 21 MB:
                    // 5,000,000 of 20,000,000 bytes gives 25.
                    final int percent = (int) (done * 100 / total);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null) {
                                progressDialog.setProgress(percent);
                            }
                        }
                    });
                }
            }
            out.close();
            in.close();
        } finally {
            // The connection is released on success and on failure alike.
            conn.disconnect();
        }
        return apk;
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From API 24 a file URI passed to another app is rejected, so the APK is shared as a
        // FileProvider content URI with read permission; the authority must match the provider
        // declared in the manifest.
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    private void fail() {
        if (listener != null) {
            listener.retuenResult("下载更新失败", true);
        }
    }

    private void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
