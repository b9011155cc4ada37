// Stand-in for the Hyphenate chat SDK (native, vendor server): in-process IM store.
package com.hyphenate.chat;

import java.io.File;

/** No separate thumbnail file: readers decode the image itself scaled down. */
public class EMImageMessageBody extends EMFileMessageBody {
    private final String remoteUrl;

    EMImageMessageBody(String localUrl) {
        this(localUrl, localUrl);
    }

    private EMImageMessageBody(String localUrl, String remoteUrl) {
        super(localUrl);
        this.remoteUrl = remoteUrl;
    }

    /**
     * A recipient's copy: the sender's file stands for the server copy (and the thumbnail); the full image
     * is downloaded beside it as recv_NAME.
     */
    EMImageMessageBody received() {
        File f = new File(remoteUrl);
        return new EMImageMessageBody(new File(f.getParent(), "recv_" + f.getName()).getPath(), remoteUrl);
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String thumbnailLocalPath() {
        return remoteUrl;
    }

    /**
     * Always SUCCESS here; the SDK reports the thumbnail's actual download state.
     */
    public EMDownloadStatus thumbnailDownloadStatus() {
        return EMDownloadStatus.SUCCESS;
    }
}
