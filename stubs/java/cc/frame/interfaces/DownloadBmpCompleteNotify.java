// Stand-in for the image-load callback of the cc.frame library (not served anywhere).
package cc.frame.interfaces;

public interface DownloadBmpCompleteNotify {
    void onComplete(boolean isSuccess);
}
