/*
 * Starts asynchronous resumable uploads of a local file to the bucket and key fixed at
 * construction. Each method builds a new ResumableUploadRequest from those fields, attaches a
 * progress callback, starts it through the client and returns the resulting OSSAsyncTask. The
 * outcome reaches the caller only through the supplied OSSCompletedCallback. The two methods
 * differ only in the progress callback.
 */
package com.pririvan.oss;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

public class OssResumableUpload {

    private OSS oss;
    private String bucket;
    private String objectKey;
    private String uploadFilePath;

    public OssResumableUpload(OSS client, String bucket, String object, String uploadFilePath) {
        this.oss = client;
        this.bucket = bucket;
        this.objectKey = object;
        this.uploadFilePath = uploadFilePath;
    }

    public OSSAsyncTask resumableUpload(OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> callback) {
        // 创建断点续传请求。
        ResumableUploadRequest request = new ResumableUploadRequest(bucket, objectKey, uploadFilePath);
        // 设置断点续传请求进度回调（不处理进度）。
        request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            // Progress reports for this request arrive here and are ignored; resumableUploadVedio
            // lets the caller receive them.
            @Override
            public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
            }
        });
        // 调用异步断点续传接口，返回一个OSSAsyncTask任务。
        OSSAsyncTask<ResumableUploadResult> resumableTask = oss.asyncResumableUpload(request, callback);
        return resumableTask;
    }

    /**
     * The progressCallback gets the current and total size for the request. Each call builds a
     * fresh request, so two calls start two separate uploads of the same file to the same key.
     */
    public OSSAsyncTask resumableUploadVedio(OSSProgressCallback<ResumableUploadRequest> progressCallback,
                                             OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> callback) {
        // 创建断点续传请求。
        ResumableUploadRequest request = new ResumableUploadRequest(bucket, objectKey, uploadFilePath);
        // 设置断点续传请求进度回调，可以查看请求上传进度。
        request.setProgressCallback(progressCallback);
        // 调用异步断点续传接口，返回一个OSSAsyncTask任务。
        OSSAsyncTask<ResumableUploadResult> resumableTask = oss.asyncResumableUpload(request, callback);
        return resumableTask;
    }
}
