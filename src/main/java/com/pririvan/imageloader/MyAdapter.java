/*
 * Binds a grid of image paths where position 0 is always a camera tile and every other position is
 * a selectable picture. Selection lives in the static mSelectedImage list, so all adapter
 * instances share it and it survives rebinding. Each bind re-reads that list to restore the tick
 * and the dim. In multi mode the activity's addImage() can refuse a pick. In single mode the
 * adapter remembers the last picked view pair and path so it can undo them on the next pick.
 * Tapping the camera tile starts a capture and records the target path for getCamPhotoPath().
 */
package com.pririvan.imageloader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.pririvan.R;
import com.pririvan.activity.LoaderImgActivity;
import com.pririvan.tools.StringUtils;
import com.pririvan.tools.T;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class MyAdapter extends CommonAdapter<String> {
    /**
     * 用户选择的图片，存储为图片的完整路径
     */
    public static List<String> mSelectedImage = new LinkedList<String>();
    /**
     * 文件夹路径
     */
    private String mDirPath;

    /**
     * Host asked on every tap (isSingle, addImage, removeImage) and used to launch the camera, so
     * the capture result comes back to it.
     */
    private LoaderImgActivity activity;

    public MyAdapter(Context context, LoaderImgActivity activity, List<String> mDatas, int itemLayoutId,
                     String dirPath) {
        super(context, mDatas, itemLayoutId);
        this.mDirPath = dirPath;
        this.activity = activity;
    }

    /**
     * Leaves mDirPath null; otherwise the same as the five-argument constructor.
     */
    public MyAdapter(Context context, LoaderImgActivity activity, List<String> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.activity = activity;
        this.mDirPath = null;
    }

    @Override
    public void convert(final ViewHolder helper, final String item, final int pos) {
        // Position 0 ignores its item and shows the camera placeholder with the select marker
        // hidden; the placeholder's resource id is kept as the view's tag.
        if (pos == 0) {
            helper.setImageResource(R.id.id_item_image, R.mipmap.paizhao_moren);
            helper.getView(R.id.id_item_select).setVisibility(View.GONE);
            final ImageView mImageView = helper.getView(R.id.id_item_image);
            mImageView.setTag(R.mipmap.paizhao_moren);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCameraPhoto();
                }
            });
        } else {
            // Reset to the placeholder and the unselected marker first, because a recycled view
            // may still hold another item's bitmap; a null item keeps the placeholder.
            helper.setImageResource(R.id.id_item_image, R.mipmap.pictures_no);

            helper.setImageResource(R.id.id_item_select, R.mipmap.picture_unselected);
            helper.getView(R.id.id_item_select).setVisibility(View.VISIBLE);
            if (item != null) {
                helper.setImageByUrl(R.id.id_item_image, item);
            }

            final ImageView mImageView = helper.getView(R.id.id_item_image);
            final ImageView mSelect = helper.getView(R.id.id_item_select);

            // Clear any dim left by an earlier binding before the state check below sets it again.
            mImageView.setColorFilter(null);

            // 设置ImageView的点击事件
            mImageView.setOnClickListener(new View.OnClickListener() {
                // 选择，则将图片变暗，反之则反之
                @Override
                public void onClick(View v) {
                    // Deselect: the activity is told before the path leaves the shared list.
                    if (mSelectedImage.contains(item)) {
                        activity.removeImage();
                        mSelectedImage.remove(item);
                        mSelect.setImageResource(R.mipmap.picture_unselected);
                        mImageView.setColorFilter(null);
                        // In single mode forget the remembered pick so the next tap has nothing to
                        // undo.
                        if (activity.isSingle()) {
                            preBgIv = null;
                            preSelctedIv = null;
                            prePath = null;
                        }
                    } else {
                        // Multi mode: when addImage() returns false the tap is ignored and nothing
                        // is added or dimmed.
                        if (!activity.isSingle()) {
                            if (!activity.addImage()) {
                                return;
                            }
                        } else {
                            // Single mode: un-dim the earlier view, reset its marker and drop its
                            // path so the new pick replaces it; addImage() is not called on this
                            // path.
                            if ((prePath != null) && (!prePath.trim().equals(""))) {
                                if (preBgIv != null)
                                    preBgIv.setColorFilter(null);
                                if (preSelctedIv != null)
                                    preSelctedIv.setImageResource(R.mipmap.picture_unselected);
                                mSelectedImage.remove(prePath);
                            }
                        }
                        mSelectedImage.add(item);
                        mSelect.setImageResource(R.mipmap.pictures_selected);
                        // Translucent black in ARGB form, laid over the picked image to darken it.
                        mImageView.setColorFilter(Color.parseColor("#77000000"));

                        // Remember this pick so the next single-mode tap can undo it.
                        if (activity.isSingle()) {
                            preBgIv = mImageView;
                            preSelctedIv = mSelect;
                            prePath = item;
                        }
                    }
                }
            });
            // Restore the look from the shared list on each bind so recycled views match the
            // current selection; for example, a path picked before scrolling is still ticked when
            // it scrolls back.
            if (mSelectedImage.contains(item)) {
                mSelect.setImageResource(R.mipmap.pictures_selected);
                mImageView.setColorFilter(Color.parseColor("#77000000"));
            } else {
                mSelect.setImageResource(R.mipmap.picture_unselected);
                mImageView.setColorFilter(null);
            }
        }
    }

    /**
     * Last view pair and path picked in single mode; null when nothing is picked.
     */
    private ImageView preBgIv;
    private ImageView preSelctedIv;
    private String prePath;

    /**
     * 相机拍摄照片的保存路径
     */
    private String theLarge;

    /**
     * 调用照相机
     */
    private void setCameraPhoto() {

        // Stays empty when external storage is not mounted, and the check below turns that into a
        // toast and an early return.
        String savePath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/snapkeep/Camera/";
            File savedir = new File(savePath);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        }

        // 没有挂载SD卡，无法保存文件
        if (StringUtils.isEmpty(savePath)) {
            T.ShortToast("\u6ca1\u6709\u6302\u8f7dSD\u5361\uff0c\u65e0\u6cd5\u4fdd\u5b58\u6587\u4ef6");
            return;
        }

        // Second-resolution timestamp of 14 digits from the yyyyMMddHHmmss pattern, giving names
        // of the form snapKeep_ plus those digits plus .jpg.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String fileName = "snapKeep_" + timeStamp + ".jpg";// 照片命名
        File out = new File(savePath, fileName);
        Uri uri = Uri.fromFile(out);
        // Stored before the launch so getCamPhotoPath() can report the file after the capture
        // returns.
        theLarge = savePath + fileName;// 该照片的绝对路径
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT asks the camera app to write the full image to this file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 1 marks this capture in the activity's result callback.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Returns an empty string instead of null when no capture has been started.
     */
    public String getCamPhotoPath() {
        return theLarge == null ? "" : theLarge;
    }
}
