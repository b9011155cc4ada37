/*
 * Hosts the document submission screen and links its view and model. A submit request from the
 * view shows a progress dialog and starts the model's upload. The model answers with mSuccess,
 * which clears the rows, shows a toast and closes the screen, or with mError, which dismisses the
 * dialog and shows any message. Images picked in LoaderImgActivity come back through
 * onActivityResult.
 */
package com.pririvan.Order.OrderSubmitDocuments;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;
import com.pririvan.dialog.LoadProgressDialog;

import java.util.List;

public class OrderSubmitDocumentsController extends BaseActivity implements OrderSubmitDocumentsViewDelegate,OrderSubmitDocumentsModelDelegate {

	private OrderSubmitDocumentsModel mModel;
	private OrderSubmitDocumentsView mView;
	private LoadProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mView = new OrderSubmitDocumentsView(this);
		setContentView(mView);
		mView.delegate_rc = this;
		
		mModel = new OrderSubmitDocumentsModel();
		mModel.delegate_rc = this;
		mView.setModel(mModel);
		progressDialog = new LoadProgressDialog(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 is handled, not RESULT_OK, and the bundle's activityClass must be
		// LoaderImgActivity; only the first entry of imgs is used.
		if(resultCode == 1){
			if(data!=null){
				Bundle bundle = data.getExtras();
				if(bundle.getString("activityClass").equals("LoaderImgActivity")){
					String path = bundle.getStringArray("imgs")[0];
					if (path!=null) {
						// A size of 0 makes the new row skip setting its size text.
						mView.setData(path,0);
					}
				}
			}
		}
	}
	
	@Override
	public void mSuccess() {
		progressDialog.dismiss();
		// The rows are cleared before finish, which empties the view's path list as well.
		mView.removeView();
		Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
		finish();
	}
	@Override
	public void mError(String msg) {
		progressDialog.dismiss();
		if(msg!=null&&!msg.equals("")){
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void submit(long order_id, List<String> paths,int type) {
		progressDialog.setMessage("上传资料中。。");
		progressDialog.show();
		mModel.upLoadImages(order_id,paths,type);
	}
}
