/*
 * Delivers the loaded list of users to pick contacts from.
 */
package com.pririvan.delegate.network;

import com.pririvan.model.User;

import java.util.List;

public interface PickContactModelDelegate {

    void onLoadDataCompeleted(List<User> data);
}
