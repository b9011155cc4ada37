/*
 * Shows one image and picks its source in setup from the launching intent. It first tries the
 * local file named by the uri extra, taking it from ImageCache or loading it with
 * LoadLocalBigImgTask. Failing that, it downloads the remote path through EMClient into a temp
 * file beside localUrl. Failing both, it shows the default drawable. Download callbacks switch to
 * the UI thread with runOnUiThread to rename the file, decode it, cache it and set isDownloaded,
 * which the controller reads on back press. Tapping the image finishes the activity.
 */
package com.pririvan.ShowBigImage;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.ImageUtils;
import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.base.ViewBase;
import com.pririvan.chat.LoadLocalBigImgTask;
import com.pririvan.tools.ImageCache;
import com.pririvan.widgets.uk.photoview.PhotoView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShowBigImageView extends ViewBase {

    private ShowBigImageModel model;
    public ShowBigImageViewDelegate delegate_rc;
    /**
     * Drawable shown whenever no picture can be produced; it is read from the default_image extra.
     */
    private int default_res;

    /**
     * Final location of a download; downloadImage builds its temp path from this, so it must be
     * set before a remote download starts.
     */
    private String localFilePath;
    private Bitmap bitmap;
    private PhotoView image;
    private ProgressDialog pd;
    //进度
    private ProgressBar loadLocalPb;
    //是否下载
    public boolean isDownloaded;

    public ShowBigImageView(BaseActivity context) {
        super(context);
    }

    @Override
    public void setup() {
        // The layout has to be inflated into this view before the findViewById calls below,
        // otherwise they return null.
        inflate(controller,R.layout.activity_show_big_image,this);

        image= (PhotoView) findViewById(R.id.image);
        loadLocalPb= (ProgressBar) findViewById(R.id.pb_load_local);
        //默认的加载图片
        default_res = controller.getIntent().getIntExtra("default_image", R.mipmap.ease_default_image);
        Uri uri = (Uri) controller.getIntent().getParcelableExtra("uri");
//        下载图片的位置
        String remotepath = controller.getIntent().getExtras().getString("remotepath");
//        本地保存路径
        localFilePath = controller.getIntent().getExtras().getString("localUrl");
//        下载用的secret
        String secret = controller.getIntent().getExtras().getString("secret");

        // The uri is used only if its file exists, and a uri pointing at a missing file falls
        // through to the remote path; the null test short-circuits before getPath.
        if (uri != null && new File(uri.getPath()).exists()) {
            DisplayMetrics metrics = new DisplayMetrics();
            controller.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The cache is keyed by file path, the same kind of key the download path stores with
            // localFilePath.
            bitmap = ImageCache.getInstance().get(uri.getPath());
            if (bitmap == null) {
                LoadLocalBigImgTask task = new LoadLocalBigImgTask(controller,uri.getPath(),image,loadLocalPb,640,960);
                // executeOnExecutor exists only from API 11, and the thread pool lets this load
                // run alongside other AsyncTasks instead of queuing behind them.
                if(Build.VERSION.SDK_INT>10){
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new Void[0]);
                }else{
                    task.execute();
                }
            } else {
                image.setImageBitmap(bitmap);
            }
        } else if (remotepath != null) { // 去服务器读取
            Map<String, String> maps = new HashMap<String, String>();
            if (!TextUtils.isEmpty(secret)) {
                // The secret is sent as a request header; with a missing or empty secret an empty
                // header map is passed.
                maps.put("share-secret", secret);
            }
            downloadImage(remotepath, maps);
        } else {
            image.setImageResource(default_res);
        }

        // 点击图像-->关闭页面
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.finish();
            }
        });
    }

	public void setModel(ShowBigImageModel cmodel){ model=cmodel;}

    // ============================================================================================= 网络请求
    //        下载图片
    private void downloadImage(final String remoteFilePath, Map<String, String> headers) {
        // The spinner dialog starts at 0% and ignores outside taps; onProgress later replaces its
        // message with the current percentage.
        String str1 = "下载图片: 0%";
        pd = new ProgressDialog(controller);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage(str1);
        pd.show();

        final File temp = new File(localFilePath);
        // The download goes to a sibling temp file so a partial file never sits at localFilePath,
        // e.g. /x/y/a.jpg downloads to /x/y/temp_a.jpg and is renamed on success.
        final String tempPath = temp.getParent() + "/" + "temp_" + temp.getName();

        final EMCallBack callback = new EMCallBack() {
            @Override
            public void onSuccess() {
                controller.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The rename must come before decoding because decodeScaleImage reads
                        // localFilePath, not the temp path.
                        new File(tempPath).renameTo(new File(localFilePath));
                        DisplayMetrics metrics = new DisplayMetrics();
                        controller.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        int screenWidth = metrics.widthPixels;
                        int screenHeight = metrics.heightPixels;
                        // Decoded against the screen width and height. A null result falls back to
                        // default_res and leaves isDownloaded false, so back press then reports no
                        // result.
                        bitmap = ImageUtils.decodeScaleImage(localFilePath, screenWidth, screenHeight);
                        if (bitmap == null) {
                            image.setImageResource(default_res);
                        } else {
                            image.setImageBitmap(bitmap);
                            ImageCache.getInstance().put(localFilePath, bitmap);
                            isDownloaded = true;
                        }
                        // Dismissal is skipped once the activity is finishing.
                        if (!controller.isFinishing() && pd!=null) {
                            pd.dismiss();
                        }
                    }
                });

            }

            @Override
            public void onError(int error, String msg) {
                // On failure the partial temp file is deleted on the callback's thread before
                // switching to the UI thread.
                File file = new File(tempPath);
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
                controller.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (!controller.isFinishing()) {
                            image.setImageResource(default_res);
                            pd.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onProgress(final int progress, String status) {
                controller.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (!controller.isFinishing()) {
                            // progress is final so the runnable can read it; a value of 45 shows
                            // as 45% in the dialog.
                            pd.setMessage("下载图片:" + progress + "%");
                        }
                    }
                });
            }

        };

        // Starts the asynchronous download; every outcome reaches the UI only through the
        // runOnUiThread calls in callback.
        EMClient.getInstance().chatManager().downloadFile(remoteFilePath, tempPath, headers, callback);
    }

}
