/*
 * Hosts the home screen: MainView draws it and reports taps back here, MainModel loads friends and
 * unread state, and the model's message listener plus a ChatBroadcastReceiver deliver chat events
 * that redraw the unread badge. Every child screen is started with request code 1.
 * onActivityResult relies on each child returning result code 1 with an "activityClass" extra
 * naming itself, and that name decides whether the badge or the profile view is redrawn. The
 * listener and receiver are attached in onResume and detached in onStop, so chat events reach this
 * screen only between those two calls.
 */
package com.pririvan.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.pririvan.R;
import com.pririvan.User.UserHelp.UserHelpController;
import com.pririvan.User.UserReply.UserReplyController;
import com.pririvan.app.MyApp;
import com.pririvan.chat.ChatBroadcastReceiver;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.delegate.network.ChatDelegate;
import com.pririvan.delegate.network.MainDelegate;
import com.pririvan.delegate.view.MainViewDelegate;
import com.pririvan.doucument.MainModel;
import com.pririvan.view.MainView;

import java.io.File;
import java.io.FileOutputStream;

public class MainActivity extends EmBaseActivity implements MainViewDelegate, MainDelegate,ChatDelegate {

    /**
     * Static and public, so other code can read the fallback image location. It holds only the
     * bare file name until initDefaultImagePath replaces it with a full path on external storage.
     */
    public static String defalut_img_path = "default.png";

    private MainModel model;
    private MainView view;
    private ChatBroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // account removal and login conflict states are not handled here
        if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
        } else if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
        }
        // The view is built and given its delegate before the model is created, so the badge
        // updates below and model callbacks such as onRefreshMsgComplete already have a view to
        // draw into.
        view = new MainView(this);
        view.setDelegate(this);
        setContentView(view.getView());
        model = new MainModel(this);
        model.setDelegate(this);
        model.initDb();
        model.getAllFriends();
        // The badge gets a flag, not a count: 1 when any unread message exists and 0 otherwise.
        if(model.hasUnreadMsg()){
            view.refreshMsgCountView(1);
        }else{
            view.refreshMsgCountView(0);
        }

        // The receiver is created once here but registered only in onResume. Its delegate field
        // points at this activity, which implements ChatDelegate.
        broadcastReceiver = new ChatBroadcastReceiver();
        broadcastReceiver.delegate = this;

        // Runs last and swallows every failure, so missing or unwritable external storage does not
        // stop the screen from opening.
        initDefaultImagePath();

    }

    /**
     * Makes sure a fallback image file exists on external storage and points defalut_img_path at
     * it. For example, with storage root /sdcard the path becomes
     * /sdcard/pririvan/defalut/default.png.
     */
    private void initDefaultImagePath() {
        String temp = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pririvan/defalut/";
        try {
            File save_dir = new File(temp);
            if (!save_dir.exists()) {
                save_dir.mkdirs();
            }
            // The full path is assigned before the file is written. If writing fails below,
            // defalut_img_path still names the new location even though the file may be empty or
            // absent.
            defalut_img_path = temp + "default.png";
            File f = new File(defalut_img_path);
            if (!f.exists()) {
                f.createNewFile();
                // The launcher icon is decoded and written as JPEG at quality 100 only when the
                // file did not already exist, so an existing file is never overwritten.
                Bitmap bmp = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.mipmap.ic_launcher);
                FileOutputStream fos = new FileOutputStream(f);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void successData(Object data, int initViewId) {
    }

    @Override
    public void errorData(String error) {
        // A null error is ignored instead of being shown.
        if (error != null) {
            Toast.makeText(MainActivity.this, error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. Only broadcasts carrying exactly this action string reach the
        // receiver.
        model.addMessageListener();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.readchen.chat_message");
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // remove activity listener
        model.removeMessageListener();
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 is handled, and the bundle's "activityClass" names the screen that
        // returned. "MessageActivity" re-checks unread state. "UserDataActivity" redraws through
        // setMainView only when its "isChange" flag is true. Any other name is ignored.
        if (resultCode == 1 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String actionClassName = bundle.getString("activityClass");
                if (actionClassName.equals("MessageActivity")) {
                    if(model.hasUnreadMsg()){
                        view.refreshMsgCountView(1);
                    }else{
                        view.refreshMsgCountView(0);
                    }
                }else if(actionClassName.equals("UserDataActivity")){
                    boolean isChange = bundle.getBoolean("isChange");
                    if(isChange){
                        view.setMainView();
                    }
                }
            }
        }
    }

    @Override
    public void onClickMsgBtnEvent() {
        // Condition -1 shows tip dialog 0 and -2 shows tip dialog 1. Any other value opens
        // MessageActivity, whose result refreshes the badge through onActivityResult.
        if (MyApp.getInstance().getCondition() == -1) {
            view.showTipDialog(0);
        } else if (MyApp.getInstance().getCondition() == -2) {
            view.showTipDialog(1);
        } else {
            Intent intent = new Intent();
            intent.setClass(MainActivity.this, MessageActivity.class);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onClickPublishPostEvent() {
        // Only condition -1 blocks publishing; -2 still opens the publish screen.
        if (MyApp.getInstance().getCondition() == -1) {
            view.showTipDialog(0);
        } else {
            Intent intent = new Intent();
            intent.setClass(MainActivity.this, ForumPublishPostActivity.class);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void vLoginOut() {
        // Only onSuccess clears the cached user info. Progress and error are ignored, so a failed
        // logout leaves the cached user in place.
        MyApp.getInstance().loginOut(new EMCallBack() {

            @Override
            public void onSuccess() {
                MyApp.getInstance().clearUserInfo();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    @Override
    public void onClickProfileEvent(int method) {
        // The method argument is passed through as the "type" extra. The result comes back to
        // onActivityResult under "UserDataActivity".
        Intent intent = new Intent(MainActivity.this, UserDataActivity.class);
        intent.putExtra("type",method);
        startActivityForResult(intent,1);
    }

    @Override
    public void onClickMyPostEvent() {
    }

    @Override
    public void onClickCollectPostEvent() {
    }

    @Override
    public void onClickMyOrderEvent() {
    }

    @Override
    public void onClickHelperEvent() {
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, UserHelpController.class);
        startActivityForResult(intent,1);
    }

    @Override
    public void onClickReplyEvent() {
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, UserReplyController.class);
        startActivityForResult(intent,1);
    }

    @Override
    public void onClickSettingEvent() {
        Intent intent = new Intent();
        intent.setClass(this, SettingActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onRefreshMsgComplete(int count) {
        // Unlike the other refresh paths, this one passes the model's count straight to the view.
        view.refreshMsgCountView(count);
    }

    @Override
    public void onDisconnected(int error) {

    }

    @Override
    public void onConnected() {

    }

    /**
     * This callback and the other chat callbacks that redraw post the badge refresh with
     * runOnUiThread, so the view is touched only on the UI thread, whatever thread delivers the
     * event.
     */
    @Override
    public void onRefusedContactor(String username) {
        // refresh unread count
        runOnUiThread(new Runnable() {

            public void run() {
                view.refreshMsgCountView();
            }
        });
    }

    @Override
    public void onContactInvited(String username, String reason) {
        // refresh unread count
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.refreshMsgCountView();
            }
        });
    }

    @Override
    public void onAgreedContactor(String username) {
        runOnUiThread(new Runnable() {
            public void run() {
                view.refreshMsgCountView();
            }
        });
    }

    @Override
    public void onNewMessage(final EMMessage message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.refreshMsgCountView();
            }
        });
    }

    @Override
    public void onMessageReadAckReceived() {

    }

    @Override
    public void onMessageDeliveryAckReceived() {

    }

    @Override
    public void onMessageChanged() {

    }

    @Override
    public void onApplicationReceived(final String groupId, final String groupName, final String applyer, final String reason) {
        runOnUiThread(new Runnable() {
            public void run() {
                view.refreshMsgCountView();
            }
        });
    }

    @Override
    public void onApplicationDeclined(final String groupId, final String groupName, final String decliner, final String reason) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.refreshMsgCountView();
            }
        });
    }

    @Override
    public void onApplicationAccept(final String groupId, final String groupName, final String accepter) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.refreshMsgCountView();
            }
        });
    }

    @Override
    public void onUserRemovedGroup(final String groupId, final String groupName) {
        // The group's conversation is removed from the chat helper's model with type 2 before the
        // badge is redrawn. That is the same type value MessageActivity opens as a chatType 2
        // chat.
        HxChatHelper.getInstance().getModel().removeConversonByFrom(groupId, 2);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.refreshMsgCountView();
            }
        });
    }

    @Override
    public void onGroupDestroy(final String groupId, final String groupName) {
        // Same removal and redraw as onUserRemovedGroup.
        HxChatHelper.getInstance().getModel().removeConversonByFrom(groupId, 2);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.refreshMsgCountView();
            }
        });
    }
}
