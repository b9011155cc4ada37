/*
 * Activity for order-checked notices. It builds the view and model, sets itself as delegate for
 * both and for each row, and clears the unread count of the conversation given by the "id" intent
 * extra. Load results from the model arrive off the main thread and are posted to the view on the
 * UI thread. Tapping a row's reason button opens a dialog with that message's reason.
 */
package com.pririvan.Notice.OrderCheckedNotice;

import android.os.Bundle;

import com.pririvan.activity.BaseActivity;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.dialog.OrderTipDialog;
import com.pririvan.model.JMessage;

import java.util.List;

public class OrderCheckedNoticeController extends BaseActivity implements
		OrderCheckedNoticeViewDelegate, OrderCheckedNoticeModelDelegate,
		OrderCheckedNoticeItemDelegate {

	private OrderCheckedNoticeModel mModel;
	private OrderCheckedNoticeView mView;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new OrderCheckedNoticeView(this);
        setContentView(mView);
        // Both delegates are set before setModel, because setModel builds the adapter with the
        // item delegate and starts the first refresh; set later, the adapter would hold null.
        mView.delegate_rc = this;
        mView.delegate = this;
        
        mModel = new OrderCheckedNoticeModel();
        // The model's delegate must be in place before setModel starts the first load, or that
        // result would be dropped.
        mModel.delegate_rc = this;
        mView.setModel(mModel);
        // A missing "id" extra falls back to 0.
        HxChatHelper.getInstance().getModel().resetConversationUnReadCount(getIntent().getIntExtra("id", 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

  

    @Override
	public void onLongClickItem(JMessage msg) {
		
	}
	
	
	

	@Override
	public void onClickItem(JMessage msg) {
		
	}
	
	@Override
	public void onViewReason(JMessage msg) {
		new OrderTipDialog(this).show(msg.getReason());
	}
	
	
	@Override
	public void onLoadDatasCompeleteed(final List<JMessage> messages, final int size, final boolean isRefresh) {
		
		// Results come from the model's worker thread, so the view update is posted to the UI
		// thread.
		this.runOnUiThread(new Runnable() {
		
		@Override
		public void run() {
			mView.setDatas(messages, size, isRefresh);
		}
	});
		
		
	}

	@Override
	public void onClickReturn() {
		this.finish();
		
	}
	
	
    
}
