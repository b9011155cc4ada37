/*
 * Wraps one shared OSS client: getInstace builds it once with a fixed endpoint and key
 * credentials, syncUploadData sends a whole stream as one object and returns its public image URL,
 * and createMultiPartUpload returns a part-wise uploader on the same client and bucket.
 */
package com.pririvan.msgs;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.pririvan.oss.OssMultipartUpload;
import com.pririvan.oss.OssPutObject;
import com.pririvan.util.OssFileUrlParser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Image uploads to the OSS bucket. Objects are stored under their file name at the bucket root,
 * because OssFileUrlParser keeps only the last path segment when it maps a URL to the image host.
 */
public class OssFileManager {

    private static final String ENDPOINT = "http://oss01.photohost.example:31758";
    private static final String BUCKET = "pririvan";
    private static final String ACCESS_KEY_ID = "pririvan-app-key-id";
    private static final String ACCESS_KEY_SECRET = "pririvan-app-key-secret";

    private static OssFileManager instance;
    private final OSS oss;

    /**
     * The application context keeps the shared client from holding the first caller's activity.
     */
    private OssFileManager(Context context) {
        oss = new OSSClient(context.getApplicationContext(), ENDPOINT,
                new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET));
    }

    /**
     * Lazy and synchronized, so every caller shares one client; later context arguments are
     * ignored.
     */
    public static synchronized OssFileManager getInstace(Context context) {
        if (instance == null) {
            instance = new OssFileManager(context);
        }
        return instance;
    }

    /**
     * Uploads the stream in one request; blocking. Returns the image URL, or null on failure.
     */
    public String syncUploadData(InputStream input, String fileName) {
        try {
            // The whole stream is read into memory first; the caller keeps input and must close
            // it.
            byte[] data = IOUtils.readStreamAsBytesArray(input);
            String requestId = new OssPutObject(oss, BUCKET, fileName).putObjectFromByteArray(data);
            // OssPutObject answers "" when the upload failed.
            if ("".equals(requestId)) {
                return null;
            }
            // The same fileName names both the uploaded object and the URL that is returned.
            return OssFileUrlParser.parseOssFileUrl(oss.presignPublicObjectURL(BUCKET, fileName));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Creates a multipart uploader on the shared client and bucket for the given name and stream.
     */
    public OssMultipartUpload createMultiPartUpload(String fileName, InputStream input) {
        return new OssMultipartUpload(oss, BUCKET, fileName, input);
    }
}
