/*
 * Contact picker screen: return and add-friend callbacks.
 */
package com.pririvan.delegate.view;

public interface PickContactViewDelegate extends BaseViewDelegate {

    void onClickAddedFriend();
}
