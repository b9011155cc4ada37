/*
 * Runs the group home screen as an activity that makes itself the delegate of both a GroupHomeView
 * and a GroupHomeModel. View requests (load, quit, switch message receipt) arrive as v-methods and
 * go to the model. Model results come back as m-methods, where they refresh the view, show toasts
 * or end the activity. Both delegates and the view's model are set before setInitData starts the
 * first load. The group id is kept so that a result from the member list screen can trigger a
 * reload.
 */
package com.pririvan.Group.GroupHome;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;
import com.pririvan.dialog.SimpleTipsDialog;
import com.pririvan.tools.T;

public class GroupHomeController extends BaseActivity implements GroupHomeViewDelegate,GroupHomeModelDelegate{
    private GroupHomeView mView;
    private GroupHomeModel mModel;
    private SimpleTipsDialog tipsDialog;
    private long group_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new GroupHomeView(this);
        setContentView(mView);
        mView.delegate_rc = this;
        mModel = new GroupHomeModel();
        mModel.delegate_rc = this;
        mView.setModel(mModel);
        // setInitData calls straight back into vGetData, so delegate_rc and the view's model must
        // already be set above.
        mView.setInitData();
        tipsDialog = new SimpleTipsDialog(this);
        // Reads the stored receive-messages preference into the toggle; the first onToggle this
        // causes is swallowed by the view's isFirst flag.
        initButton();
    }
    private void initButton(){
        if(mModel.getRecriveGroupMsg()){
            mView.setButtonState(true);
        }else{
            mView.setButtonState(false);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void mErrorMsg(String msg) {
        if (msg != null && !msg.equals("")) {
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void mSuccessGetGtoup() {
        mView.setDara();
    }

    @Override
    public void mQuitGroupSuccess() {
        // The confirm dialog from vQuitGroup stays open while the request runs, so it is closed
        // here; on failure it stays up and only a toast appears.
        if(tipsDialog != null && tipsDialog.isShowing()){
            tipsDialog.dismiss();
        }
        Toast.makeText(this,"已成功退出该群",Toast.LENGTH_SHORT).show();
        setResult();
        finish();
    }

    @Override
    public void mStopReceiveGroupMsg() {

    }

    @Override
    public void mReceiveGroupMsg() {

    }

    @Override
    public void mErrorGroupMsg(final String msg) {
        // The model reports this from a worker thread it started, so the toast is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                T.ShortToast(msg);
            }
        });

    }

    @Override
    public void vGetData(long group_id) {
        // Kept so onActivityResult can reload the same group later.
        this.group_id = group_id;
        mModel.getGroup(group_id);
    }

    @Override
    public void vQuitGroup(final long group_id, String group_name, final String m_account) {
        tipsDialog.show("退出群","你将会退出" + group_name,"退出","取消");
        // The listener is set again on every show; the left button is the "退出" confirm and the
        // right one cancels.
        tipsDialog.setOnItemClickListener(new SimpleTipsDialog.OnItemClickListener() {
            @Override
            public void LeftClick(int type) {
                mModel.quitGroup(group_id,m_account);
            }

            @Override
            public void RightClick(int type) {
                tipsDialog.dismiss();
            }
        });
    }

    @Override
    public void vNoReceiveGroupMsg(boolean on,String hx_group_id) {
        mModel.saveGroupMsg(on,hx_group_id);
    }
    private void setResult(){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("activityClass","GroupHomeController");
        bundle.putBoolean("isQuit",true);
        intent.putExtras(bundle);
        // Result code 1 with an activityClass extra is the same convention onActivityResult checks
        // on screens that return here.
        setResult(1,intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked; only answers tagged GroupMemberController cause a
        // reload, using the id saved in vGetData.
        if (resultCode == 1 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.getString("activityClass").equals("GroupMemberController")) {
                    mModel.getGroup(group_id);
                }
            }
        }
    }
}
