// Stand-in for the Tencent Cloud COS SDK: a transfer the store refused (e.g. no such object).
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {

    private final int statusCode;
    private final String errorCode;

    public CosXmlServiceException(int statusCode, String errorCode, String message) {
        super(message);
        this.statusCode = statusCode;
        this.errorCode = errorCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
