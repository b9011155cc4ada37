/*
 * Loads bitmaps off the UI thread. Each non-null result goes on the UI thread to an ImgCallBack,
 * together with the target ImageView and the source path. imgExcute decodes image files scaled
 * toward a given width and height through PictureUtil, while imgExcute2 builds a video thumbnail
 * from the first path. getSmallBitmap is a separate synchronous, subsampled two-pass decode.
 */
package com.pririvan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.pririvan.interfaces.ImgCallBack;

public class LoadImgsUtils {
	Context context;

	public LoadImgsUtils(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Each call starts a new task, so several calls for the same view run independently and their
	 * callbacks may arrive in any order.
	 */
	public void imgExcute(ImageView imgview, ImgCallBack icb, int width,
			int height, String... params) {
		LoadBitAsynk loadBitaAsynk = new LoadBitAsynk(imgview, icb, width,
				height);
		loadBitaAsynk.execute(params);
	}

	public void imgExcute2(ImageView imgview, ImgCallBack icb, String... params) {
		LoadBitAsynk loadBitaAsynk = new LoadBitAsynk(imgview, icb);
		loadBitaAsynk.execute(params);
	}

	// isLoadImg: true builds a video thumbnail from the first path, false decodes image files
	public class LoadBitAsynk extends AsyncTask<String, Integer, Bitmap> {
		/**
		 * Only the two-argument constructor sets this to true; in that case width and height stay
		 * 0.
		 */
		private boolean isLoadImg = false;
		ImageView imageView;
		ImgCallBack icb;
		int width ;
		int height ;
		String filePath;
		
		public LoadBitAsynk(ImageView imageView, ImgCallBack icb) {
			this.imageView = imageView;
			this.icb = icb;
			isLoadImg = true;
		}

		public LoadBitAsynk(ImageView imageView, ImgCallBack icb, int width,
				int height) {
			this.imageView = imageView;
			this.icb = icb;
			this.width = width;
			this.height = height;
		}

		/**
		 * Runs on a background thread and picks the decode path from isLoadImg.
		 */
		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = null;
			// With several paths, every file is decoded but only the last bitmap and filePath are
			// kept, so the callback reports the last path.
			if (!isLoadImg) {
				if (params != null)
					for (int i = 0; i < params.length; i++) {
						filePath = params[i];
						bitmap = PictureUtil.getBitmap(filePath, width , height );
					}
			} else {
				if (params != null) {
					filePath = null;
					if (params.length > 0) {
						filePath = params[0];
					}
					if (filePath != null) {
						bitmap = ThumbnailUtils.createVideoThumbnail(filePath,
								MediaStore.Images.Thumbnails.MINI_KIND);
					}
				}
			}

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// A null bitmap (empty params, an undecodable file or no thumbnail) produces no
			// callback at all.
			if (result != null)
				if (icb != null) {

					icb.resultImgCall(imageView, result, filePath);
				}
		}

	}
	
	public static Bitmap getSmallBitmap(String filePath, int w, int h) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight without allocating pixels; the second
		// pass decodes with the computed sample size.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		// Calculate inSampleSize
		options.inSampleSize = PictureUtil.calculateInSampleSize(options,  w, h);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

}
