/*
 * Uploads an input stream to an OSS bucket in numbered parts and returns a URL for the result. It
 * opens a multipart upload to get an uploadId, reads the stream in chunks of at most 128 KB, and
 * sends each chunk as a part, recording its part number with the returned ETag. It then completes
 * the upload with that list and hands the completion location to OssFileUrlParser, whose output is
 * returned.
 */
package com.pririvan.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;
import com.alibaba.sdk.android.oss.model.UploadPartResult;
import com.pririvan.util.OssFileUrlParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class OssMultipartUpload {

    private OSS oss;
    private String bucket;
    private String objectKey;
    private InputStream input;

    public OssMultipartUpload(OSS client, String bucket, String object, InputStream input) {
        this.oss = client;
        this.bucket = bucket;
        this.objectKey = object;
        this.input = input;
    }

    public String multipartUpload() throws ClientException, ServiceException, IOException {
        // 创建InitiateMultipartUploadRequest对象。
        InitiateMultipartUploadRequest init = new InitiateMultipartUploadRequest(bucket, objectKey);
        // 初始化分片。
        InitiateMultipartUploadResult initResult = oss.initMultipartUpload(init);
        // 返回uploadId，它是分片上传事件的唯一标识。
        String uploadId = initResult.getUploadId();

        // 每个分片的长度为128KB。
        long partSize = 1024 * 128L;

        // 记录分片上传的序号。
        int currentIndex = 1;
        // 获取输入流中可读取的长度。
        long fileLength = input.available();

        // The total length is read once from available(), so the stream must report its full
        // remaining size up front; a stream reporting 0 sends no parts and completes with an empty
        // list.
        long uploadedLength = 0;
        List<PartETag> partETags = new ArrayList<PartETag>();
        while (uploadedLength < fileLength) {
            // The last part takes the remainder: 300 KB (307200 bytes) gives parts of 131072,
            // 131072 and 45056. The int cast cannot overflow because the value never exceeds
            // partSize.
            int partLength = (int) Math.min(partSize, fileLength - uploadedLength);
            byte[] partData = IOUtils.readStreamAsBytesArray(input, partLength);
            UploadPartRequest uploadPart = new UploadPartRequest(bucket, objectKey, uploadId, currentIndex);
            uploadPart.setPartContent(partData);
            // 上传以后就获取到结果，结果里面有getETag
            UploadPartResult uploadPartResult = oss.uploadPart(uploadPart);
            // Part numbers start at 1 and repeat the number sent in the part request, pairing each
            // ETag with its part for completion.
            partETags.add(new PartETag(currentIndex, uploadPartResult.getETag()));
            uploadedLength += partLength;
            currentIndex++;
        }
        // 生成完成分片上传的请求。
        CompleteMultipartUploadRequest complete = new CompleteMultipartUploadRequest(bucket, objectKey, uploadId, partETags);
        // 完成分片上传。
        CompleteMultipartUploadResult completeResult = oss.completeMultipartUpload(complete);
        return OssFileUrlParser.parseOssFileUrl(completeResult.getLocation());
    }
}
