/*
 * User profile screen requests: load by type and id, chat, return, mark with the edited text,
 * rubbish, and add friend.
 */
package com.pririvan.delegate.view;

import com.pririvan.model.User;

public interface UserDataViewDelegate {

    void initData(int mType, String mUserId);

    void onClickChat();

    void onClickReturn();

    void mark(User user, String editText);

    void rubbish(User carry);

    void onClickAddedFriend();
}
