// Stand-in for the Tencent Cloud COS SDK: the object store. Objects are files in the folder named
// by the system property stub.upload.dir (default <java.io.tmpdir>/stub-uploads), which the backend
// stand-in serves under /uploads/; the bucket is not part of the path.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

import java.io.File;
import java.io.IOException;

public class CosXmlSimpleService {

    protected final Context context;
    protected final CosXmlServiceConfig config;
    protected final QCloudCredentialProvider credentialProvider;

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config,
                               QCloudCredentialProvider credentialProvider) {
        this.context = context;
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /** The folder that holds the stored objects. */
    public static File storeDir() {
        String dir = System.getProperty("stub.upload.dir");
        if (dir == null || dir.isEmpty()) {
            dir = new File(System.getProperty("java.io.tmpdir"), "stub-uploads").getPath();
        }
        return new File(dir);
    }

    /**
     * The file of an object key; a key that would lead outside the store is refused.
     */
    public static File objectFile(String cosPath) throws IOException {
        if (cosPath == null || cosPath.isEmpty()) {
            throw new IOException("no object key");
        }
        File root = storeDir().getCanonicalFile();
        String key = cosPath.startsWith("/") ? cosPath.substring(1) : cosPath;
        File file = new File(root, key).getCanonicalFile();
        if (!file.getPath().startsWith(root.getPath() + File.separator)) {
            throw new IOException("object key outside the store: " + cosPath);
        }
        return file;
    }
}
