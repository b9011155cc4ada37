/*
 * Shows one chat image message, sent or received, as a list row. Each bind through setUpView runs
 * onSetUpView, which picks a thumbnail path and takes a bitmap from ImageCache if one is cached.
 * Otherwise it decodes the thumbnail on an AsyncTask and shows it only if the row still holds the
 * same message id. Sent rows also register the shared send callback and map the message status
 * onto the progress, percentage and status views.
 */
package com.pririvan.view.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.ImageUtils;
import com.pririvan.R;
import com.pririvan.chat.tools.ChatImageUtils;
import com.pririvan.chat.tools.EaseCommonUtils;
import com.pririvan.delegate.items.ChatMessageItemDelegate;
import com.pririvan.tools.ImageCache;

import java.io.File;

public class ChatRowImgItem extends ChatRowItem {

	/**
	 * Assigned in onFindViewById, which runs inside the superclass constructor; the field has no
	 * initializer, so Java keeps that assignment afterwards.
	 */
	protected ImageView imageView;
	/**
	 * Shadows the superclass field of the same name; both are looked up from R.id.percentage, so
	 * progress text written through either reaches the same view.
	 */
	protected TextView percentageView;
	private EMImageMessageBody imgBody;

	public ChatRowImgItem(Context context, EMMessage message, int position,
			BaseAdapter adapter, ChatMessageItemDelegate delegate) {
		super(context, message, position, adapter, delegate);
	}

	@Override
	protected void onInflatView() {
		// Runs from the superclass constructor before any view lookup, so the message passed to
		// the constructor decides the layout; a later rebind does not re-inflate.
		inflater.inflate(
				message.direct() == EMMessage.Direct.RECEIVE?R.layout.row_received_picture: R.layout.row_sent_picture,
				this);
	}

	@Override
	protected void onFindViewById() {
		percentageView = ((TextView) findViewById(R.id.percentage));
		imageView = ((ImageView) findViewById(R.id.iv_sendPicture));

		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (delegate != null && message != null) {
					delegate.onClickItem(message);
				}
			}
		});
		imageView.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (delegate != null && message != null) {
					delegate.onLongClickItem(message);
				}
				return false;
			}
		});
	}

	@Override
	protected void onUpdateView() {
		// Reached from the superclass updateView on the UI thread after a send succeeds or fails;
		// redrawing through the adapter rebinds this row with the new status.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onSetUpView() {
		imgBody = (EMImageMessageBody) message.getBody();
		if (message.direct() == EMMessage.Direct.RECEIVE) {
			// While the thumbnail is still downloading or pending, only the placeholder is set and
			// the progress views are left as they are.
			if (imgBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING
					|| imgBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING) {
				imageView.setImageResource(R.mipmap.default_image);
			} else {
				progressBar.setVisibility(View.GONE);
				percentageView.setVisibility(View.GONE);
				imageView.setImageResource(R.mipmap.default_image);
				String tempMap = imgBody.thumbnailLocalPath();
				// Falls back to a thumbnail path derived from the full image's local URL when the
				// recorded thumbnail file is missing.
				if (!(new File(tempMap).exists())) {
					tempMap = ChatImageUtils.getThumbnailImagePath(imgBody.getLocalUrl());
				}
				showImageView(tempMap, imageView, imgBody.getLocalUrl(),message);
			}
		} else {
			// Sent images use a thumbnail path derived from the local original, and showImageView
			// can fall back to the original itself.
			String filePath = imgBody.getLocalUrl();
			String thumUrl = ChatImageUtils.getThumbnailImagePath(imgBody.getLocalUrl());
			showImageView(thumUrl, imageView, filePath,message);
			handleSendMessage();
		}

	}
	

    /**
     * Returns true on both the cache hit and the asynchronous path. Decoding tries the given
     * thumbnail path, then the body's thumbnailLocalPath, then the full-size file for sent
     * messages only, each scaled toward 320 by 320.
     */
    private boolean showImageView(final String thumbernailPath, final ImageView iv,
            final String localFullSizePath, final EMMessage message) {
        // first check if the thumbnail image already loaded into cache
    	Bitmap bitmap = ImageCache.getInstance().get(thumbernailPath);
    	if (bitmap != null) {
    		// thumbnail image is already loaded, reuse the drawable
    		iv.setImageBitmap(bitmap);
    		return true;
    	} else {
    		new AsyncTask<Object, Void, Bitmap>() {

    			@Override
    			protected Bitmap doInBackground(Object... args) {
    				File file = new File(thumbernailPath);
    				if (file.exists()) {
                        return ImageUtils.decodeScaleImage(thumbernailPath, 320, 320);
    				} else {
    					// Reads the message parameter's body, so a row rebound meanwhile does not
    					// change which thumbnail is decoded.
    					String thumbnailLocalPath = ((EMImageMessageBody) message.getBody()).thumbnailLocalPath();
    					if(new File(thumbnailLocalPath).exists()){
                            return ImageUtils.decodeScaleImage(thumbnailLocalPath, 320, 320);
    					}else{
    					    if (message.direct() == EMMessage.Direct.SEND) {
                                if (localFullSizePath != null && new File(localFullSizePath).exists()) {
                                    return ImageUtils.decodeScaleImage(localFullSizePath, 320, 320);
                                } else {
                                    return null;
                                }
    					    }else{
    					        return null;
    					    }
    					}
    				}
    			}
    			@Override
    			protected void onPostExecute(Bitmap image) {
    				if (image != null) {
    					// The row may have been rebound to another message while decoding, so the
    					// bitmap is applied only when the message ids match; it is cached under
    					// the thumbnail path whether or not it is applied.
    					if (ChatRowImgItem.this.message != null
    							&& message.getMsgId().equals(ChatRowImgItem.this.message.getMsgId())) {
    						iv.setImageBitmap(image);
    					}
    					ImageCache.getInstance().put(thumbernailPath, image);
    				} else {
                        // When nothing could be decoded and the message is marked failed, a
                        // thumbnail download is retried on a new thread if the network is up;
                        // nothing here redraws the row.
                        if (message.status() == EMMessage.Status.FAIL) {
                            if (EaseCommonUtils.isNetWorkConnected(activity)) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        EMClient.getInstance().chatManager().downloadThumbnail(message);
                                    }
                                }).start();
                            }
                        }
    				}
    			}
    		}.execute();
    	}

        return true;
    }

	
	

    protected void handleSendMessage() {
        setMessageSendCallback();
        // INVISIBLE rather than GONE keeps the row's layout size as the status changes. FAIL shows
        // the status icon, whose click the superclass sends to the resend delegate. INPROGRESS
        // shows the percentage, so a progress of 42 gives "42%".
        switch (message.status()) {
            case SUCCESS:
                progressBar.setVisibility(View.INVISIBLE);
                if (percentageView != null)
                	percentageView.setVisibility(View.INVISIBLE);
                staus_iv.setVisibility(View.INVISIBLE);
                break;
            case FAIL:
            	if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
            	}
            	if (percentageView != null) {
            		percentageView.setVisibility(View.INVISIBLE);
            	}
                staus_iv.setVisibility(View.VISIBLE);
                break;
            case INPROGRESS:
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
                progressBar.setVisibility(View.VISIBLE);
                if (percentageView != null) {
                	percentageView.setVisibility(View.VISIBLE);
                	percentageView.setText(message.progress() + "%");
                }
                staus_iv.setVisibility(View.INVISIBLE);
                break;
            default:
                progressBar.setVisibility(View.INVISIBLE);
                if (percentageView != null) {
                	percentageView.setVisibility(View.INVISIBLE);
                }
                staus_iv.setVisibility(View.VISIBLE);
                break;
        }

    }
}
