/*
 * Chat input bar button callbacks; none pass arguments, so the receiver reads the input itself.
 */
package com.pririvan.delegate.view;

public interface ChatKeyboardViewDelegate {

    void onClickSendMsg();

    void onClickTakePicture();

    void onClickTakePlace();

    void onClikeTakeCamera();
}
