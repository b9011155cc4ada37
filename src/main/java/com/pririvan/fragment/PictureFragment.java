/*
 * Displays one picture whose id, URL, type and optional height travel through the fragment
 * arguments set by newInstance and read back in onCreateView. Type 0 passes the URL with 800 by
 * 800 to OssFileUrlParser and hands the result to MyApp.getCCBmp() for display. Any other type
 * loads through LoadImgsUtils, whose callback stores the bitmap in bmp. onDestroy recycles that
 * stored bitmap, so only the callback path leaves anything for it to free.
 */
package com.pririvan.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pririvan.R;
import com.pririvan.app.MyApp;
import com.pririvan.interfaces.ImgCallBack;
import com.pririvan.util.LoadImgsUtils;
import com.pririvan.util.OssFileUrlParser;

public class PictureFragment extends Fragment {

	private int pictureType = 0;
	private long id;
	private ImageView pictureIv;
	private String imgUrl;
	private LoadImgsUtils loadImgsUtils;
	private Bitmap bmp;
	private int height = 0;

	public static final PictureFragment newInstance(long id, String imgUrl,
			int pictureType, int height) {
		PictureFragment fragment = new PictureFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("id", id);
		bundle.putString("imgUrl", imgUrl);
		bundle.putInt("pictureType", pictureType);
		bundle.putInt("height", height);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_picture_fragment, null);
		id = getArguments().getLong("id");
		pictureType = getArguments().getInt("pictureType");
		imgUrl = getArguments().getString("imgUrl");
		height = getArguments().getInt("height");
		pictureIv = (ImageView) view.findViewById(R.id.picture_iv);
		// A height of 0 keeps the layout's own size; for example 300 gives full-width,
		// 300-pixel-tall LinearLayout parameters, which fit only a LinearLayout parent.
		if (height != 0) {
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height);
			pictureIv.setLayoutParams(linearParams);
		}
		loadImgsUtils = new LoadImgsUtils(getActivity());
		pictureIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		if (pictureType == 0) {
			if (!TextUtils.isEmpty(imgUrl)) {
				String pictureUrl = OssFileUrlParser.parseOssFileUrl(imgUrl, 800, 800);
				MyApp.getCCBmp().display(pictureIv, pictureUrl);
			}
		} else {
			loadImgsUtils.imgExcute(pictureIv, new ImgCallBack() {
				@Override
				public void resultImgCall(final ImageView ivProductPic,
						Bitmap bitmap, String imgUrl) {
					// Kept in a field so onDestroy can recycle it; a null result leaves the view
					// as it was.
					bmp = bitmap;
					if (bmp != null) {
						ivProductPic.setImageBitmap(bmp);
					}
				}
			}, 800, 800, imgUrl);
		}
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The isRecycled check stops a second recycle, and bmp is cleared on both branches.
		if (bmp != null && !bmp.isRecycled()) {
			bmp.recycle();
			bmp = null;
			System.gc();
		}
		bmp = null;
	}

}
