// Stand-in for the Tencent Cloud COS SDK: uploads and downloads. An upload really stores the file
// (a copy in the store folder, see CosXmlSimpleService); a download copies the object back out.
package com.tencent.cos.xml.transfer;

import android.content.Context;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class TransferManager {

    private static final int CLIENT_ERROR_IO = 10001;

    private final CosXmlSimpleService service;
    private final TransferConfig config;

    public TransferManager(CosXmlSimpleService service, TransferConfig config) {
        this.service = service;
        this.config = config;
    }

    /**
     * Unlike the COS SDK, which transfers in the background, the copy is done here before the task
     * returns; bucket and uploadId are ignored.
     */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask();
        task.request = new CosXmlRequest(bucket, cosPath);
        try {
            File src = srcPath == null ? null : new File(srcPath);
            if (src == null || !src.isFile()) {
                throw new IOException("no file to upload: " + srcPath);
            }
            File target = CosXmlSimpleService.objectFile(cosPath);
            target.getParentFile().mkdirs();
            Files.copy(src.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            task.result = success(CosXmlSimpleService.storeDir().getCanonicalFile(), target);
        } catch (IOException e) {
            task.clientException = new CosXmlClientException(CLIENT_ERROR_IO, e.getMessage(), e);
        }
        return task;
    }

    /**
     * Here too the bucket is ignored and the copy finishes before returning.
     */
    public COSXMLDownloadTask download(Context context, String bucket, String cosPath, String savePathDir,
                                       String savedFileName) {
        COSXMLDownloadTask task = new COSXMLDownloadTask();
        task.request = new CosXmlRequest(bucket, cosPath);
        try {
            File src = CosXmlSimpleService.objectFile(cosPath);
            if (!src.isFile()) {
                task.serviceException = new CosXmlServiceException(404, "NoSuchKey",
                        "The specified key does not exist: " + cosPath);
                return task;
            }
            if (savePathDir == null) {
                throw new IOException("no folder to save into");
            }
            String name = savedFileName != null ? savedFileName : src.getName();
            File target = new File(savePathDir, name);
            target.getParentFile().mkdirs();
            Files.copy(src.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            task.result = success(CosXmlSimpleService.storeDir().getCanonicalFile(), src);
        } catch (IOException e) {
            task.clientException = new CosXmlClientException(CLIENT_ERROR_IO, e.getMessage(), e);
        }
        return task;
    }

    private static CosXmlResult success(File root, File object) {
        CosXmlResult result = new CosXmlResult();
        result.httpCode = 200;
        result.httpMessage = "OK";
        // accessUrl is a path under /uploads/, not the full object URL the SDK gives.
        String key = root.toURI().relativize(object.toURI()).getPath();
        result.accessUrl = "/uploads/" + key;
        return result;
    }
}
