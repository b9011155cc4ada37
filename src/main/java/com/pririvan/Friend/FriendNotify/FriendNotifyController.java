/*
 * Hosts the friend-notification screen and wires its view, model and rows together. It creates the
 * view and model, registers itself as their delegate and as the row delegate, and starts the list
 * loading. Tapping agree or refuse stores the tapped message and shows a confirm dialog; the
 * dialog's type (0 agree, 1 refuse) decides which model call runs. Model callbacks close the
 * loading dialog and then either redraw the list or show an error toast. Delegates must be set on
 * the view before setRefreshListView, because that call hands the item delegate to the adapter and
 * triggers the first load.
 */
package com.pririvan.Friend.FriendNotify;

import android.content.Intent;
import android.os.Bundle;

import com.pririvan.activity.BaseActivity;
import com.pririvan.dialog.FirstLoadingDialog;
import com.pririvan.dialog.SimpleTipsDialog;
import com.pririvan.model.AppliedMessage;
import com.pririvan.tools.T;

import java.util.List;

public class FriendNotifyController extends BaseActivity implements FriendNotifyViewDelegate,FriendNotifyModelDelegate,FriendNotifyItemDelegate {

    private FriendNotifyModel mModel;//model
    private FriendNotifyView mView;//view
    private SimpleTipsDialog tipsDialog;
    private FirstLoadingDialog loadingDialog;
    /**
     * Message awaiting confirmation. It is set by onClickAgree or onClickRefuse and read when the
     * dialog's right button is pressed.
     */
    private AppliedMessage msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new FriendNotifyView(this);
        setContentView(mView);
        // Both delegates are assigned before setRefreshListView below, since that call copies the
        // item delegate into the adapter.
        mView.delegate_rc = this;
        mView.delegate = this;
        mModel = new FriendNotifyModel();
        mModel.delegate_rc = this;
        // The view needs the model before the list refreshes, because its refresh listener calls
        // model.loadMessages.
        mView.setModel(mModel);
        //设置list刷新
        mView.setRefreshListView();

        // Conversation id passed by the caller, used to clear its unread count; it is 0 when the
        // extra is missing.
        int id = getIntent().getIntExtra("id",0);
        mModel.resetUnReadCount(id);
        loadingDialog = new FirstLoadingDialog(this,mView);
        tipsDialog = new SimpleTipsDialog(this);
        tipsDialog.setOnItemClickListener(new SimpleTipsDialog.OnItemClickListener() {
            @Override
            public void LeftClick(int type) {
                tipsDialog.dismiss();
            }

            // The type passed to show comes back here: 0 runs agree and 1 runs refuse. The loading
            // dialog stays up until the model reports onSucees or onError.
            @Override
            public void RightClick(int type) {
                tipsDialog.dismiss();
                loadingDialog.show();
                if(type == 0){
                    if(msg != null){
                        mModel.aggreeApplied(msg);
                    }
                }else if(type == 1){
                    if(msg != null){
                        mModel.refuseApplied(msg);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * The model delivers results from a worker thread, so the view update is posted to the UI
     * thread.
     */
    @Override
    public void onLoadDatasCompeleteed(final List<AppliedMessage> messages, final int size, final boolean isRefresh) {
        FriendNotifyController.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.setDatas(messages,size,isRefresh);
            }
        });
    }

    @Override
    public void onLongClickItem(AppliedMessage msg) {

    }

    @Override
    public void onClickHeadIcon(AppliedMessage msg) {

    }

    @Override
    public void onClickItem(AppliedMessage msg) {

    }

    @Override
    public void onClickAgree(AppliedMessage msg) {
        this.msg = msg;
        showTipDialog(0);
    }

    @Override
    public void onClickRefuse(AppliedMessage msg) {
        this.msg = msg;
        showTipDialog(1);
    }

    /**
     * By now the model has already changed the message's op, so redrawing the list shows the new
     * state without a reload.
     */
    @Override
    public void onSucees() {
        loadingDialog.dismiss();
        FriendNotifyController.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.refreshUi();
            }
        });
    }

    @Override
    public void onError(final String msg) {
        loadingDialog.dismiss();
        FriendNotifyController.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                T.ShortToast(msg);
            }
        });
    }

    @Override
    public void onClickReturn() {
        setResults();
    }

    @Override
    public void onBackPressed() {
        setResults();
    }

    /**
     * Returns result code 1 with an "activityClass" extra naming this screen, then closes. Both
     * the back key and the title-bar return button go through here.
     */
    private void setResults(){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("activityClass", "FriendNotifyController");
        intent.putExtras(bundle);
        setResult(1, intent);
        finish();
    }

    /**
     * The type given to the dialog is echoed back to RightClick to choose agree (0) or refuse (1);
     * any other type shows nothing.
     */
    private void showTipDialog(int type){
        if(tipsDialog != null){
            if(type == 0){
                tipsDialog.show("提示", "您是否将TA添加为好友", "取消", "确定", 0);
            }else if(type == 1){
                tipsDialog.show("提示", "您是否拒绝该请求", "取消", "确定", 1);
            }
        }
    }
}
