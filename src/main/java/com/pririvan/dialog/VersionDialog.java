/*
 * Presents version update details and turns the user's choice into a message for the caller's
 * handler: show stores the Version and fills name, update time, size and description, and each
 * button posts a code and dismisses. With no Version both buttons only dismiss.
 */
package com.pririvan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.model.Version;
import com.pririvan.util.TimeStampParser;

/**
 * 版本更新对话框
 * 
 */
public class VersionDialog extends Dialog {

	private Handler handle;
	private Version version;

	private TextView versionTitle;
	private TextView updateTimeTv;
	private TextView versionSizeTv;
	private TextView versionDescTv;

	public VersionDialog(Context context, Handler h) {
		super(context, R.style.MyLordDialog);
		setContentView(R.layout.layout_version_dialog);

		// Back and outside touches cannot close it, so it ends through one of the two buttons.
		setCancelable(false);

		handle = h;
		// 暂不更新
		findViewById(R.id.rl_late_update_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (version == null) {
							dismiss();
							return;
						}

						Message message = Message.obtain();
						// 是否强制升级
						if (version.getUPDATE_MODE() == 1) {
							// 强制更新
							message.what = 902;
						} else {
							// 普通更新
							message.what = 903;
						}

						// A null handler skips the message but the dialog still closes.
						if (handle != null) {
							handle.sendMessage(message);
						}
						dismiss();
					}
				});

		// 立即更新
		findViewById(R.id.rl_now_update_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						if (version == null) {
							dismiss();
							return;
						}

						Message message = Message.obtain();
						// Accepting always posts 904, whatever the update mode.
						message.what = 904;

						if (handle != null) {
							handle.sendMessage(message);
						}
						dismiss();
					}
				});

		versionTitle = (TextView) findViewById(R.id.vserion_title_id);
		updateTimeTv = (TextView) findViewById(R.id.update_time_id);
		versionDescTv = (TextView) findViewById(R.id.version_content_id);
		versionSizeTv = (TextView) findViewById(R.id.vserion_size_id);

	}

	public void show(Version v) {
		version = v;

		if (version != null) {
			String name = "版本:" + version.getVERSION_NAME();
			versionTitle.setText(name);

			// A zero update time leaves the time label as the layout or an earlier show left it.
			if (version.getUPDATE_TIME() != 0) {
				String strUpdate = TimeStampParser.timeStampToDateParse(version
						.getUPDATE_TIME());

				String updateTime = "更新时间:" + strUpdate;
				updateTimeTv.setText(updateTime);
			}

			versionSizeTv.setText("大小:" + version.getPACK_SIZE() + "MB");

			versionDescTv.setText(version.getVERSION_DESC());
		}

		super.show();
	}

}
