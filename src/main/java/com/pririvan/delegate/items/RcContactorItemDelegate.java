/*
 * Contact row callbacks: a row tap passes the whole User, an avatar tap only a username.
 */
package com.pririvan.delegate.items;

import com.pririvan.model.User;

public interface RcContactorItemDelegate {

    void onClickItem(User user);

    void OnClickHeadIcon(String username);
}
