// Stand-in for the Tencent Cloud COS SDK: a download, which copies an object out of the store.
package com.tencent.cos.xml.transfer;

public class COSXMLDownloadTask extends COSXMLTask {
}
