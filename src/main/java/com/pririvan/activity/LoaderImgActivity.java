/*
 * Image picker that lists device JPEG and PNG images in a grid, newest first, and returns the
 * chosen paths. onCreate reads the picker's options from the intent. It then scans MediaStore on a
 * background thread into mImgs; a Handler message then builds the MyAdapter grid on the main
 * thread. The selection lives in the static MyAdapter.mSelectedImage list, and num counts it
 * through addImage and removeImage, which also update the confirm button label. Confirming returns
 * the paths with result code 1 and an "activityClass" tag, or, in chat mode, the first path with
 * RESULT_OK. Results from preview, crop and camera are handled in onActivityResult. onDestroy
 * clears the static selection and the ImageLoader cache.
 */
package com.pririvan.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.pririvan.R;
import com.pririvan.imageloader.ImageLoader;
import com.pririvan.imageloader.MyAdapter;
import com.pririvan.tools.T;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class LoaderImgActivity extends BaseActivity {

    private ProgressDialog mProgressDialog;

    private List<String> mImgs = new ArrayList<>();
    private GridView mGirdView;
    private MyAdapter mAdapter;
    /**
     * All three flags come from intent extras; isSingle is also forced on when maxCount is 1.
     */
    private boolean isCut = false, isSingle = false, isChat = false;
    private TextView selectedPicCountTv;
    /**
     * Defaults to 0 when the extra is absent; then addImage always refuses, because num >= 0 holds
     * from the start.
     */
    private int maxCount = 0;
    private int aspectX;
    private int aspectY;
    /**
     * Number of images currently counted as selected; shown on the confirm button as "确定 (n)".
     */
    private int num = 0;
    /**
     * The camera's output path from before a recreation while the camera was open.
     */
    private String camPhotoPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loader_img_activity);
        // Restores the camera path saved by onSaveInstanceState, so a camera result that arrives
        // after recreation can still find its file.
        if (savedInstanceState != null) {
            camPhotoPath = savedInstanceState.getString("imgPath", "");
        }
        mImgs.clear();
        // mImgs starts with one empty-string entry ahead of the scanned paths, so the list is
        // never empty when data2View runs.
        mImgs.add("");

        isCut = getIntent().getBooleanExtra("iscut", false);
        maxCount = getIntent().getIntExtra("maxcount", 0);
        isSingle = getIntent().getBooleanExtra("isSingle", false);
        isChat = getIntent().getBooleanExtra("isChat", false);
        aspectX = getIntent().getIntExtra("aspectX", 400);
        aspectY = getIntent().getIntExtra("aspectY", 400);
        // A cap of one image switches the picker to single mode, whatever "isSingle" said.
        if (maxCount == 1) {
            isSingle = true;
        }
        initView();
        getImages();
    }

    @Override
    protected void onDestroy() {
        // mSelectedImage is static and outlives this activity, so it is cleared here; the next
        // picker then starts with nothing selected.
        MyAdapter.mSelectedImage.clear();
        if (ImageLoader.getInstance() != null) {
            ImageLoader.getInstance().ClearAll();
        }
        super.onDestroy();
    }

    private void initView() {
        View headView = findViewById(R.id.head_top);
        TextView titleName = (TextView) headView.findViewById(R.id.tv_title);
        titleName.setText("选取图片");
        headView.findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //预览点击的图片
        findViewById(R.id.btn_preview_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview gets a copy of the static selection under "localpic", starting at
                // page 0, with request code 1.
                List<String> filePaths = MyAdapter.mSelectedImage;
                if (filePaths.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(LoaderImgActivity.this, PhotoPreviewActivity.class);
                    ArrayList<String> pics = new ArrayList<>();
                    pics.addAll(filePaths);
                    intent.putExtra("pagenum", 0);
                    intent.putExtra("photoType", 1);
                    intent.putExtra("localpic", pics);
                    startActivityForResult(intent, 1);
                }
            }
        });

        //确定按钮
        findViewById(R.id.btn_sure_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, confirm just finishes without a result; in cut mode with
                // a selection, this handler does nothing.
                if (MyAdapter.mSelectedImage.size() == 0) {
                    finish();
                } else if (!isCut) {
                    if (!isChat) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("activityClass", "LoaderImgActivity");
                        // The static list is copied into a String[] because the result bundle
                        // stores the paths with putStringArray.
                        String[] imgsPath = new String[MyAdapter.mSelectedImage.size()];
                        for (int i = 0; i < MyAdapter.mSelectedImage.size(); i++) {
                            imgsPath[i] = MyAdapter.mSelectedImage.get(i);
                        }

                        bundle.putBoolean("iscut", false);
                        bundle.putBoolean("bundle", false);
                        bundle.putBoolean("isSingle", isSingle);
                        bundle.putStringArray("imgs", imgsPath);
                        intent.putExtras(bundle);
                        setResult(1, intent);
                        // Cleared only after the copy, so the returned array keeps the paths while
                        // the next picker starts empty.
                        MyAdapter.mSelectedImage.clear();
                        finish();
                    } else {

                        // Chat mode returns only the first selected path, under "imgpath" with
                        // RESULT_OK.
                        String theLage = MyAdapter.mSelectedImage.get(0);

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("imgpath", theLage);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
        selectedPicCountTv = (TextView) findViewById(R.id.btn_sure_tv);
        mGirdView = (GridView) findViewById(R.id.id_gridView);
    }

    private void data2View() {
        if (mImgs == null || mImgs.size() == 0) {
            T.ShortToast("擦，一张图片没扫描到");
            return;
        }
        mAdapter = new MyAdapter(getApplicationContext(), this, mImgs, R.layout.grid_item);
        mGirdView.setAdapter(mAdapter);
    }

    /**
     * 利用ContentProvider扫描手机中的图片，此方法在运行在子线程中
     */
    private void getImages() {
        // Without mounted external storage, no scan or adapter is created, so mAdapter stays null;
        // getCamPhotoPath allows for that.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        // 显示进度条
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");
        // The progress dialog is shown before the thread starts and is dismissed by mHandler once
        // the scan finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // The query binds two placeholders to image/jpeg and image/png and sorts by
                // DATE_MODIFIED descending, so the newest images come first.
                ContentResolver mContentResolver = getContentResolver();
                // 只查询jpeg和png的图片
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " DESC");

                while (mCursor.moveToNext()) {
                    // 获取图片的路径
                    String path = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                    // Rows with no DATA path are skipped. mImgs is filled on this thread, and the
                    // grid is built from it only after the Handler message arrives.
                    if (path != null) {
                        mImgs.add(path);
                    }
                }
                // The cursor is closed before the main thread is signalled. The Handler ignores
                // the message code and just dismisses the dialog and builds the grid.
                mCursor.close();
                mDirPaths = null;
                // 通知Handler扫描图片完成
                mHandler.sendEmptyMessage(0x110);

            }
        }).start();

    }

    private HashSet<String> mDirPaths = new HashSet<String>();

    /**
     * A Handler made with the no-argument constructor is bound to the thread that creates it. This
     * field is initialised while the activity is constructed, which puts it on the main thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            mProgressDialog.dismiss();
            data2View();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Result code 1 comes from a preview or a crop. For "PhonePhotoDetailActivity", the
        // returned paths are deselected and subtracted from num: with num 5 and two removed, the
        // label becomes "确定 (3)".
        if (resultCode == 1) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                String activityClass = bundle.getString("activityClass");
                if (activityClass.equals("PhonePhotoDetailActivity")) {
                    ArrayList<String> imgs = bundle.getStringArrayList("imgs");
                    if (imgs != null && imgs.size() > 0) {
                        MyAdapter.mSelectedImage.removeAll(imgs);
                        mAdapter.notifyDataSetChanged();
                        num -= imgs.size();
                        if (num > 0) {
                            selectedPicCountTv.setText(new StringBuilder().append("确定").append(" (").append(num).append(")").toString());
                        } else {
                            selectedPicCountTv.setText("确定");
                        }
                    }
                } else if (activityClass.equals("CropImageActivity")) {
                    Intent intent = new Intent();
                    Bundle temp = new Bundle();
                    temp.putString("activityClass", "LoaderImgActivity");
                    temp.putBoolean("iscut", true);
                    temp.putBoolean("isSingle", isSingle);
                    intent.putExtras(temp);
                    setResult(1, intent);
                    finish();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            String theLage = getCamPhotoPath();
            if (!isCut) {
                if (!isChat) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("activityClass", "LoaderImgActivity");
                    String[] imgsPath = {theLage};

                    bundle.putBoolean("iscut", false);
                    bundle.putBoolean("isSingle", isSingle);
                    bundle.putStringArray("imgs", imgsPath);
                    intent.putExtras(bundle);
                    setResult(1, intent);
                    MyAdapter.mSelectedImage.clear();
                    finish();
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("imgpath", theLage);
                    intent.putExtras(bundle);
                    // Chat mode returns the single camera path under "imgpath" with result code
                    // 10104, not 1.
                    setResult(10104, intent);
                    finish();
                }
            }
        }


    }

    /**
     * Never lets num go below 0; at 0 the call returns without touching the label. The label drops
     * its count when num reaches 0.
     */
    public void removeImage() {
        if (num > 0) {
            num--;
        } else {
            return;
        }
        if (num > 0) {
            selectedPicCountTv.setText(new StringBuilder().append("确定").append(" (").append(num).append(")").toString());
        } else {
            selectedPicCountTv.setText("确定");
        }
    }

    final String msg = "选择的图片超过了图片上限";

    /**
     * Refuses at the cap: with maxCount 9 and num 9 it toasts and returns false; with num 3 it
     * becomes 4, the label becomes "确定 (4)", and it returns true.
     */
    public boolean addImage() {
        if (num >= maxCount) {
            T.ShortToast(msg);
            return false;
        }
        num++;
        selectedPicCountTv.setText(new StringBuilder().append("确定").append(" (").append(num).append(")").toString());
        return true;
    }

    public boolean isSingle() {
        return isSingle;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current camera output path so it survives a recreation while the camera is
        // open.
        outState.putString("imgPath", getCamPhotoPath());
    }

    private String getCamPhotoPath() {
        // Prefers the adapter's path when the adapter exists and its path is non-empty; otherwise
        // it falls back to the restored camPhotoPath.
        return mAdapter != null && !mAdapter.getCamPhotoPath().equals("") ? mAdapter.getCamPhotoPath() : camPhotoPath;
    }
}
