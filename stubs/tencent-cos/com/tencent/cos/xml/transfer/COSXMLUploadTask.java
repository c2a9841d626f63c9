// Stand-in for the Tencent Cloud COS SDK: an upload, which copies the file into the store.
package com.tencent.cos.xml.transfer;

public class COSXMLUploadTask extends COSXMLTask {
}
