// Stand-in for the Tencent Cloud COS SDK: the answer to a transfer. accessUrl is the path under
// which the backend stand-in serves the object (/uploads/<key>).
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String httpMessage;
    public String accessUrl;
}
