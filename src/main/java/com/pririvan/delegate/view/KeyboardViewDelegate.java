/*
 * Comment input callbacks for send, camera and gallery, plus a change to the image limit through
 * maxNum.
 */
package com.pririvan.delegate.view;

public interface KeyboardViewDelegate {

    void onClickSend();

    void onClickTakeCamera();

    void onClickTakePicture();

    void keyboardChangeImgSize(int maxNum);
}
