package com.pririvan.delegate.network;

public interface PublishPostModelDelegate {

    /**
     * msg accompanies the error flag whether or not publishing succeeded.
     */
    void onPublishPostCompeleted(boolean isError, String msg);
}
