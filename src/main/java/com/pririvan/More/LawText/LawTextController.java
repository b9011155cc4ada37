/*
 * Activity that shows legal text. It builds LawTextView and LawTextModel and links them through
 * their delegate fields. On each resume it shows a loading dialog and asks the model for the text.
 * mSuccess hands the HTML to the view and mError shows a toast; both close the dialog first.
 */
package com.pririvan.More.LawText;

import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;
import com.pririvan.dialog.FirstLoadingDialog;

public class LawTextController extends BaseActivity implements LawTextViewDelegate, LawTextModelDelegate {

	private LawTextView mView;
	private LawTextModel mModel;
	private FirstLoadingDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = new LawTextView(this);
		setContentView(mView);
		mView.delegate_rc = this;
		mModel = new LawTextModel();
		mModel.delegate_rc = this;
		mView.setModel(mModel);
		dialog = new FirstLoadingDialog(this, mView);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		// Runs on every resume, not only the first, so returning to the screen fetches the text
		// again.
		dialog.show();
		mModel.getLawText();
		super.onResume();
	}

	@Override
	public void mSuccess(String html) {
		dialog.dismiss();
		mView.setData(html);
	}

	@Override
	public void mError(String msg) {
		dialog.dismiss();
		if (msg != null && !msg.equals("")) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
