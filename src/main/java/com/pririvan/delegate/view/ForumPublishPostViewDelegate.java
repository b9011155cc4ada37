/*
 * Publish screen callbacks: return, camera, gallery and publish.
 */
package com.pririvan.delegate.view;

public interface ForumPublishPostViewDelegate extends BaseViewDelegate {

    void onClickTakeCameraEvent();

    void onClickTakePictureEvent();

    void onClickPublishPost();
}
