package com.pririvan.delegate.network;

public interface PublishPostModelDelegate {

    /**
     * msg accompanies the success flag whether or not publishing succeeded.
     */
    void onPublishPostCompeleted(boolean success, String msg);
}
