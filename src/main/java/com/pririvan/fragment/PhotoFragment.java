/*
 * Shows one image full screen and picks the loading path from the type argument. Type 2 shows a
 * thumbnail and progress bar from smallImgUrl, then swaps to the full image from imgUrl once the
 * app's shared bitmap loader reports success. Any other type hides both and loads imgUrl through
 * LoadImgsUtils. Arguments come from the bundle built by newInstance and are read in onCreateView.
 * Tapping the image finishes the hosting activity, and a bitmap received from LoadImgsUtils is
 * kept in imgBitmap and recycled in onDestroy.
 */
package com.pririvan.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cc.frame.interfaces.DownloadBmpCompleteNotify;

import com.pririvan.R;
import com.pririvan.app.MyApp;
import com.pririvan.interfaces.ImgCallBack;
import com.pririvan.util.LoadImgsUtils;
import com.pririvan.widgets.uk.photoview.PhotoView;
import com.pririvan.widgets.uk.photoview.PhotoViewAttacher;

/**
 * 大图模式
 */
public class PhotoFragment extends Fragment {

    private long id;
    private ImageView smllImgIv;
    private PhotoView picIv;
    private String smallImgUrl;
    private String imgUrl;
    /**
     * Only the LoadImgsUtils path sets this, so images shown by the shared loader on the type 2
     * path are left alone in onDestroy.
     */
    private Bitmap imgBitmap;
    private ProgressBar pbProgress;
    private LoadImgsUtils utils;
    /**
     * The default 2 is overwritten in onCreateView. getInt returns 0 when the key is absent, and 0
     * takes the non-2 path.
     */
    private int type = 2;       //1、选择图片详情 2、新闻图片详情

    public PhotoFragment() {
        Log.i("PhotoFragment", "constructor");
    }

    /**
     * The four values go into the arguments bundle so onCreateView can read them back, including
     * after the system recreates the fragment.
     */
    public static PhotoFragment newInstance(long id, int type, String smallImgUrl, String imgUrl) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("photoid", id);
        bundle.putInt("type", type);
        bundle.putString("smallImgUrl", smallImgUrl);
        bundle.putString("imgUrl", imgUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("PhotoFragment", "onCreateView");
        View view = inflater.inflate(R.layout.layout_photo_fragment, container, false);
        smllImgIv = (ImageView) view.findViewById(R.id.small_img_id);
        picIv = (PhotoView) view.findViewById(R.id.big_img_id);
        pbProgress = (ProgressBar) view.findViewById(R.id.pb_progress);

        // getArguments is null unless newInstance or setArguments was used, so the fragment must
        // be built that way.
        id = getArguments().getLong("photoid");
        type = getArguments().getInt("type");
        smallImgUrl = getArguments().getString("smallImgUrl");
        imgUrl = getArguments().getString("imgUrl");

        smllImgIv = (ImageView) view.findViewById(R.id.small_img_id);
        picIv = (PhotoView) view.findViewById(R.id.big_img_id);
        pbProgress = (ProgressBar) view.findViewById(R.id.pb_progress);

        if (type == 2) {

            // The thumbnail is requested first so something shows while the full image loads. A
            // null or empty URL leaves the thumbnail view blank.
            if (smallImgUrl != null && !smallImgUrl.isEmpty()) {
                //缩略图
                MyApp.getCCBmp().display(smllImgIv, smallImgUrl);
            }
            // The spinner stays visible if imgUrl is missing or the load fails, because only a
            // successful callback hides it.
            pbProgress.setVisibility(View.VISIBLE);
            //原图
            if (imgUrl != null && !imgUrl.isEmpty()) {
                MyApp.getCCBmp().display(picIv, imgUrl, new DownloadBmpCompleteNotify() {
                    @Override
                    public void onComplete(boolean isSuccess) {
                        // On failure the thumbnail and spinner stay as they are, and the full
                        // image view is not made visible.
                        if (isSuccess) {
                            pbProgress.setVisibility(View.GONE);
                            smllImgIv.setVisibility(View.GONE);
                            picIv.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

        } else {
            // This path shows no thumbnail or spinner.
            pbProgress.setVisibility(View.GONE);
            smllImgIv.setVisibility(View.GONE);

            utils = new LoadImgsUtils(getActivity());
            if (imgUrl != null && !imgUrl.isEmpty()) {
                picIv.setVisibility(View.VISIBLE);
                utils.imgExcute(picIv, new ImgCallBack() {
                    @Override
                    public void resultImgCall(ImageView imgView, Bitmap bitmap, String filePath) {
                        // A null bitmap leaves the view empty and imgBitmap unset, so onDestroy
                        // has nothing to recycle.
                        if (bitmap != null) {
                            imgBitmap = bitmap;
                            imgView.setImageBitmap(imgBitmap);
                        }
                    }
                }, 1000, 1000, imgUrl);
            }
        }
        picIv.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // Any tap on the image closes the whole activity, not just this fragment.
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The bitmap is removed from the view before it is recycled, so the view will not draw a
        // recycled bitmap. The isRecycled check prevents recycling it twice.
        if (imgBitmap != null && !imgBitmap.isRecycled()) {
            picIv.setImageBitmap(null);
            imgBitmap.recycle();
        }
        // The reference is cleared in every case, whether or not a bitmap was recycled.
        imgBitmap = null;
    }

    @Override
    public void onAttach(Activity activity) {
        Log.i("PhotoFragment", "onAttach");
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.i("PhotoFragment", "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Log.i("PhotoFragment", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }
}
