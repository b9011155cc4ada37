/*
 * Deletes an object from the bucket given at construction through the client's asynchronous
 * delete, so the call returns before the outcome is known. Outcomes go only to L.i: the request id
 * on success, an exception message on failure.
 */
package com.pririvan.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.pririvan.tools.L;

public class OssRemoveObject {
    private OSS oss;
    private String bucket;

    public OssRemoveObject(OSS client, String bucket) {
        this.oss = client;
        this.bucket = bucket;
    }

    /**
     * Callers receive no result or completion signal; the key goes into the request unchanged.
     */
    public void asynDeleteObject(String obectKey) {
        // 创建删除请求。
        DeleteObjectRequest delete = new DeleteObjectRequest(bucket, obectKey);
        // 异步删除。
        oss.asyncDeleteObject(delete, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            // Only one message is passed on: the client exception is checked first, so if both are
            // set the service message is dropped, and if neither is set nothing is passed.
            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientExcepion,
                                  ServiceException serviceException) {
                // 删除失败。
                // 客户端异常，例如网络异常等。
                if (clientExcepion != null) {
                    L.i(clientExcepion.getMessage());
                }
                // 服务端异常。
                else if (serviceException != null) {
                    L.i(serviceException.getMessage());
                }
            }

            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                L.i(result.getRequestId());
            }
        });
    }
}
