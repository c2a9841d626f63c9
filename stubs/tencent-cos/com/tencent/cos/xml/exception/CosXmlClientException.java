// Stand-in for the Tencent Cloud COS SDK: a transfer that failed on this side (e.g. a file that
// cannot be read or written).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {

    public final int errorCode;

    public CosXmlClientException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
