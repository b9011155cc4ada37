/*
 * Builds the query screen from a layout and turns its clicks into delegate calls. The search
 * button requires a number of at least 18 characters and a non-empty code before it calls vSubmit.
 * The refresh text has two paths chosen by isSumbit. It either reloads the current image on a
 * background thread, or it clears the code and requests new form state through vGetApi.
 */
package com.pririvan.More.MoreCustoms;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pririvan.R;
import com.pririvan.dialog.FirstLoadingDialog;
import com.pririvan.util.UIutils;

public class MoreCustomsView {
	private View view;
	private TextView tvRefresh;
	private EditText etCode;
	private EditText etNum;
	private ImageView ivCode;
	private TextView tvState;
	private Handler handler;
	private Bitmap bitmap;
	private RelativeLayout rootView;
	private FirstLoadingDialog loadingDialog;
	private String imagePath;
	private MoreCustomsViewDelegate delegate;
	private Activity activity;
	/**
	 * Set before vGetApi and cleared by the activity when the model answers, so extra refresh taps
	 * during a pending request are ignored.
	 */
	private boolean isRefreshing = false;
	/**
	 * True from a submit until the activity reports the result; while it is true, a refresh tap
	 * fetches new form state instead of reloading the image.
	 */
	private boolean isSumbit = false;

	@SuppressLint("InflateParams")
	public MoreCustomsView(Activity activity) {
		this.activity = activity;
		view = LayoutInflater.from(activity).inflate(
				R.layout.activity_more_customs, null);
		init();
	}

	private void init() {
		View topView = view.findViewById(R.id.head_top);
		topView.findViewById(R.id.rl_return).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.finish();
					}
				});
		((TextView) topView.findViewById(R.id.tv_title)).setText("通关查询");
		etNum = (EditText) view.findViewById(R.id.et_num);
		tvState = (TextView) view.findViewById(R.id.tv_state);
		ivCode = (ImageView) view.findViewById(R.id.iv_code);
		etCode = (EditText) view.findViewById(R.id.et_code);
		tvRefresh = (TextView) view.findViewById(R.id.tv_refresh);
		rootView = (RelativeLayout) view.findViewById(R.id.rootView);
		loadingDialog = new FirstLoadingDialog(activity, rootView);
		view.findViewById(R.id.rl_search).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String num = etNum.getText().toString().trim();
						// Length is counted after trimming, so a 17-character number padded with
						// spaces is still rejected.
						if (num.length() < 18) {
							Toast.makeText(activity, "查询单号不足18位",
									Toast.LENGTH_SHORT).show();
						} else {
							String code = etCode.getText().toString().trim();
							if (code != null && (!code.equals(""))) {
								tvState.setText("");
								if (delegate != null) {
									isSumbit = true;
									delegate.vSubmit(code, num);
								}
							} else {
								Toast.makeText(activity, "请输入验证码",
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
		tvRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isSumbit) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The bitmap is loaded off the main thread; the ImageView is only
							// updated in handleMessage, on the thread that created the Handler.
							bitmap = UIutils.setImage(imagePath);
							handler.sendEmptyMessage(1);
						}
					}).start();
				} else {
					etCode.setText("");
					if (!isRefreshing) {
						if (delegate != null) {
							isRefreshing = true;
							delegate.vGetApi();
						}
					}
				}
			}
		});
		// Created during construction, before any click can run, so handler is set by the time the
		// loader thread uses it.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					ivCode.setImageBitmap(bitmap);
					break;
				default:
					break;
				}
			}
		};
	}

	public void showLoading() {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public void setRefreshing(boolean flag) {
		this.isRefreshing = flag;
	}

	public View getView() {
		return view;
	}

	public void setDelegate(MoreCustomsViewDelegate delegate) {
		this.delegate = delegate;
	}

	public void setImage(String imagePath) {
		// A null path keeps the previous image and path.
		if (imagePath != null) {
			this.imagePath = imagePath;
			UIutils.setIcon(ivCode, imagePath);
		}
	}

	public void setData(String state) {
		if (state != null) {
			tvState.setText(state);
		}
	}

	public void setSumbit(boolean flag) {
		this.isSumbit = flag;
	}
}
