/*
 * Activity for the subscribe-notice screen. It creates the view and the model, registers itself as
 * the delegate of both and of every row, and clears the unread count of the conversation whose id
 * came in the launch intent. Loading starts once the view receives the model. The model reports
 * back from a background thread, and this class forwards the result to the view on the UI thread.
 * Tapping a row opens the details screen with that message's content.
 */
package com.pririvan.Notice.SubscribeNotice;

import android.content.Intent;
import android.os.Bundle;

import com.pririvan.Notice.QuanNotice.QuanNoticeDetails.QuanNoticeDetailsController;
import com.pririvan.activity.BaseActivity;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.model.JMessage;

import java.util.List;

public class SubscribeNoticeController extends BaseActivity implements SubscribeNoticeViewDelegate, SubscribeNoticeModelDelegate, SubscribeNoticeItemDelegate {

    private SubscribeNoticeView mView;
    private SubscribeNoticeModel mModel;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new SubscribeNoticeView(this);
        setContentView(mView);
        mView.delegate_rc = this;
        mView.delegate = this;
        mModel = new SubscribeNoticeModel();
        mModel.delegate_rc = this;
        // Both view delegates and the model's delegate must be set before this call. setModel
        // builds the adapter with the item delegate and starts the first refresh, and that refresh
        // ends in a model callback.
        mView.setModel(mModel);
        // A missing "id" extra falls back to 0.
        HxChatHelper.getInstance().getModel().resetConversationUnReadCount(getIntent().getIntExtra("id", 0));
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @Override public void onLongClickItem(JMessage message) {

    }

    @Override public void onClickItem(JMessage message) {
        String content = message.getContent();
        Intent intent = new Intent(this, QuanNoticeDetailsController.class);
        // Only the message content is handed to the details screen, under the "content" key.
        intent.putExtra("content", content);
        startActivityForResult(intent, 1);
    }

    @Override public void onClickReturn() {
        finish();
    }

    @Override public void onLoadDatasCompeleteed(final List<JMessage> messages, final int size, final boolean isRefresh) {
        // The model calls this from a worker thread, and the list view may only be touched on the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override public void run() {
                mView.setDatas(messages, size, isRefresh);
            }
        });
    }

}
