/*
 * Uploads one object in a single request to the bucket and key fixed at construction, either from
 * a local file path or from a byte array.
 */
package com.pririvan.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public class OssPutObject {

    private OSS oss;
    private String bucket, object;


    public OssPutObject(OSS client, String bucket, String object) {
        this.oss = client;
        this.bucket = bucket;
        this.object = object;
    }

    public String putObjectFromLocalFile(String uploadFilePath) {
        PutObjectRequest put = new PutObjectRequest(bucket, object, uploadFilePath);
        PutObjectResult putResult;
        // Stays empty when the put throws a ClientException or ServiceException, since those are
        // caught without rethrow, so an empty return is the caller's only failure signal.
        String strRequset = "";
        try {
            putResult = oss.putObject(put);
            strRequset = putResult.getRequestId();
        } catch (ClientException | ServiceException e) {
        }
        return strRequset;
    }


    public String putObjectFromByteArray(byte[] uploadData) {
        // Same flow as the file variant, with the data held in memory.
        PutObjectRequest put = new PutObjectRequest(bucket, object, uploadData);
        PutObjectResult putResult;
        String strRequset = "";
        try {
            putResult = oss.putObject(put);
            strRequset = putResult.getRequestId();
        } catch (ClientException | ServiceException e) {
        }
        return strRequset;
    }
}
