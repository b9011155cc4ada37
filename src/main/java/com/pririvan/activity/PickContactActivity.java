/*
 * Shows the friend list and turns taps into navigation. onCreate builds the view and registers
 * this activity as both its screen delegate and its row delegate. It then asks the model to load
 * contacts, and the model answers through onLoadDataCompeleted, which hands the list to the view.
 * Row taps open the chat, head icon taps open a profile, and the add button opens friend search.
 * Leaving always returns result 1 tagged with this activity's class name.
 */
package com.pririvan.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pririvan.Friend.FriendSearch.FriendSearchController;
import com.pririvan.delegate.items.RcContactorItemDelegate;
import com.pririvan.delegate.network.PickContactModelDelegate;
import com.pririvan.delegate.view.PickContactViewDelegate;
import com.pririvan.doucument.PickContactModel;
import com.pririvan.model.User;
import com.pririvan.view.PickContactView;

import java.util.List;

/**
 * Friend list: a tap opens the chat with that friend. With the extra forward_msg_id the chat
 * opens with that message sent again, and this screen closes.
 */
public class PickContactActivity extends BaseActivity implements PickContactViewDelegate, PickContactModelDelegate, RcContactorItemDelegate {

    private PickContactView view;
    private PickContactModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = new PickContactView(this);
        setContentView(view.getView());
        // Both delegates are set before the model starts loading, so row callbacks already have a
        // target when the list arrives.
        view.setDelegate(this);
        view.setContactorItemdelegate(this);

        model = new PickContactModel(this);
        model.loadContactors();
    }

    @Override
    public void onLoadDataCompeleted(List<User> data) {
        view.setPickContactor(data);
    }

    @Override
    public void onClickItem(User user) {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("chatType", 1);
        intent.putExtra("toChatUsername", user.getM_ACCOUNT());
        intent.putExtra("toChatHeadIcon", user.getHeadIcon());
        intent.putExtra("toChatNickName", user.getHeader());
        // Forward mode passes the id on and finishes this screen, so going back from the chat
        // skips the list. Without the extra, the chat is started for a result and the list stays
        // underneath it.
        String forwardMsgId = getIntent().getStringExtra("forward_msg_id");
        if (forwardMsgId != null) {
            intent.putExtra("forward_msg_id", forwardMsgId);
            startActivity(intent);
            finish();
        } else {
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void OnClickHeadIcon(String username) {
        Intent intent = new Intent(this, UserDataActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("target_user_id", username);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onClickAddedFriend() {
        startActivityForResult(new Intent(this, FriendSearchController.class), 1);
    }

    @Override
    public void onClickReturn() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("activityClass", "PickContactActivity");
        intent.putExtras(bundle);
        // Result code 1 plus activityClass lets the caller tell which screen returned.
        setResult(1, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back uses the same result path as the return button, so the caller gets the tag either
        // way.
        onClickReturn();
    }
}
