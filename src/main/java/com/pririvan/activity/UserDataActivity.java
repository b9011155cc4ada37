/*
 * Loads and shows a user profile, and handles remark edits and friend deletion. onCreate wires the
 * view and the model and calls mView.initData(); initData here resolves the user id and starts
 * model.getInfo. Model results arrive in successData or errorData, and both close the loading
 * indicator. A result from UserDataEditActivity marks the profile as changed and reloads it, and
 * leaving always reports that flag to the caller.
 */
package com.pririvan.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pririvan.app.MyApp;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.delegate.network.UserDataModelDelegate;
import com.pririvan.delegate.view.UserDataViewDelegate;
import com.pririvan.doucument.UserDataModel;
import com.pririvan.model.User;
import com.pririvan.tools.StringUtils;
import com.pririvan.tools.T;
import com.pririvan.view.UserDataView;

/**
 * Profile of another user (type 0, extra target_user_id) or of the signed-in user (type 1).
 * Returns result 1 with "isChange" telling whether the own profile was edited.
 */
public class UserDataActivity extends BaseActivity implements UserDataViewDelegate, UserDataModelDelegate {

    private UserDataView mView;
    private UserDataModel model;
    private String userId;
    /**
     * Turns true only after an edit result arrives, and stays true for the rest of this screen.
     */
    private boolean isChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new UserDataView(this);
        setContentView(mView.getView());
        model = new UserDataModel();
        model.setDelegate(this);
        // The view uses the model directly for friend requests.
        mView.model = model;
        // The delegate is set before mView.initData() runs.
        mView.setDelegate(this);
        mView.initData();
    }

    @Override
    public void initData(int mType, String mUserId) {
        // The own profile is opened without a target id.
        userId = StringUtils.isEmpty(mUserId) ? MyApp.getInstance().getUserId_2() : mUserId;
        mView.showLoading();
        model.getInfo(userId);
    }

    @Override
    public void successData(Object object, int itemListType) {
        mView.dismissLoading();
        // itemListType 0 is the profile load, and 2 follows a deletion, after which the view
        // switches to its add-friend state. Any other value only closes the loader.
        if (itemListType == 0) {
            mView.showData(object, 0);
        } else if (itemListType == 2) {
            T.ShortToast("删除成功");
            mView.showAddFriend();
        }
    }

    @Override
    public void errorData(String mErrorMsg) {
        mView.dismissLoading();
        T.ShortToast(mErrorMsg);
    }

    @Override
    public void mSuccessMark(String username, String alias) {
        // The cached friend entry is updated only if the cache holds that username; the displayed
        // name changes either way.
        User friend = HxChatHelper.getInstance().getModel().getFriends().get(username);
        if (friend != null) {
            friend.setAlias(alias);
        }
        mView.setName(alias);
        T.ShortToast("修改备注成功");
    }

    @Override
    public void mark(User user, String editText) {
        model.mark(user, editText);
    }

    @Override
    public void rubbish(User carry) {
        // The loader stays up until successData or errorData closes it.
        mView.showLoading();
        model.rubbish(carry);
    }

    @Override
    public void onClickChat() {
    }

    @Override
    public void onClickAddedFriend() {
    }

    @Override
    public void onClickReturn() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The caller receives isChange, which is true only if an edit result came back while this
        // screen was open.
        Intent intent = new Intent();
        intent.putExtra("activityClass", "UserDataActivity");
        intent.putExtra("isChange", isChange);
        setResult(1, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results tagged UserDataEditActivity trigger the reload, whatever their request
        // code, and the reload uses the id resolved in initData.
        if (resultCode == 1 && data != null
                && "UserDataEditActivity".equals(data.getStringExtra("activityClass"))) {
            isChange = true;
            mView.showLoading();
            model.getInfo(userId);
        }
    }
}
