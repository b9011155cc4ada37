/*
 * Callbacks a row fires with its bound message when tapped or long-pressed.
 */
package com.pririvan.Notice.SubscribeNotice;

import com.pririvan.model.JMessage;

public interface SubscribeNoticeItemDelegate {

    void onLongClickItem(JMessage message);

    void onClickItem(JMessage message);
}
