// Stand-in for the Hyphenate chat SDK (native, vendor server): in-process IM store.
package com.hyphenate.chat;

/** Voice clips: sender and recipients share the one local file in this process. */
public abstract class EMFileMessageBody extends EMMessageBody {
    public enum EMDownloadStatus {DOWNLOADING, SUCCESS, PENDING}

    private final String localUrl;

    EMFileMessageBody(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }
}
