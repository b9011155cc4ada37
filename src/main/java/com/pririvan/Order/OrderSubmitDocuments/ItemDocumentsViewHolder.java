/*
 * Builds one row for a chosen document image. The constructor inflates the row layout and caches
 * its views. setData shows the file name and size, loads a thumbnail, and makes a tap on the
 * thumbnail open PhotoPreviewActivity for that one path. Tapping the cancel area reports the row's
 * root view to the registered listener, so the owner can remove the row.
 */
package com.pririvan.Order.OrderSubmitDocuments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.PhotoPreviewActivity;
import com.pririvan.interfaces.ImgCallBack;
import com.pririvan.util.LoadImgsUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemDocumentsViewHolder {
	private View view;
	private Activity activity;
	
	private ImageView ivIcon;
	private FrameLayout flCancel;
	private TextView tvName,tvSize;
	/**
	 * After setData this holds exactly the current path; it is the list handed to the preview
	 * screen.
	 */
	private List<String> paths = new ArrayList<String>();
	private LoadImgsUtils loadImgsUtils;
	
	private OnCancelClickListener listener;

	public ItemDocumentsViewHolder(Activity activity) {
		this.activity = activity;
		view = View.inflate(this.activity, R.layout.item_order_documents, null);
		loadImgsUtils = new LoadImgsUtils(this.activity);
		init();
	}
	
	private void init(){
		ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
		flCancel = (FrameLayout) view.findViewById(R.id.fl_cancel);
		tvName = (TextView) view.findViewById(R.id.tv_name);
		tvSize = (TextView) view.findViewById(R.id.tv_size);
		
		flCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a registered listener the cancel tap does nothing.
				if(listener!=null){
					listener.OnCancel(view);
				}
			}
		});
		// The root view's tag points back to this holder, so code that holds only the view can
		// reach it.
		view.setTag(this);
	}
	
	public void setData(String path,double size){
		// The name is the text after the last slash, so /sdcard/pics/a.jpg shows a.jpg; a path
		// with no slash is shown whole.
		String[] pathArrary = path.split("/");
		if(pathArrary.length>0){
			String name = pathArrary[pathArrary.length-1];
			if(name!=null){
				tvName.setText(name);
			}
		}
		// A zero or negative size leaves the size text untouched; a size of 12.5 shows as 12.5k.
		if(size>0){
			tvSize.setText(size+"k");
		}
		
		// The thumbnail is requested with 100 and 100 as size arguments, and the callback sets the
		// bitmap on the view it is given.
		loadImgsUtils.imgExcute(ivIcon, new ImgCallBack() {
			@Override
			public void resultImgCall(ImageView imageView, Bitmap bitmap, String filePath) {
				imageView.setImageBitmap(bitmap);
			}
		}, 100, 100, path);
		// Clearing first keeps the list at one entry when setData is called again on this holder.
		paths.clear();
		paths.add(path);
		ivIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(activity, PhotoPreviewActivity.class);
				// The preview opens at page 0 with the local path list, passed as Serializable;
				// request code 1 goes back to the hosting activity.
				i.putExtra("pagenum", 0);
				i.putExtra("photoType", 1);
				i.putExtra("localpic", (Serializable) paths);
				activity.startActivityForResult(i, 1);
			}
		});
	}
	
	public void setOnCancelClickListener(OnCancelClickListener listener){
		this.listener = listener;
	}


	public View getView(){
		return view;
	}
	
	public interface OnCancelClickListener{
		void OnCancel(View view);
	}
}
