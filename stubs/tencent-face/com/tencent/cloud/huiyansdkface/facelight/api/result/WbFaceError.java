// Stand-in for the Tencent Cloud face verification SDK: why a login or a verification failed.
package com.tencent.cloud.huiyansdkface.facelight.api.result;

import java.io.Serializable;

public class WbFaceError implements Serializable {

    /** The domain of errors in what the app passed to the SDK. */
    public static final String WBFaceErrorDomainParams = "WBFaceErrorDomainParams";

    /** The stand-in's code for missing input data. */
    public static final String WBFaceErrorCodeInputParaNull = "11000";
    /** The stand-in's code for a licence key that is missing or refused. */
    public static final String WBFaceErrorCodeKeyLicenceError = "11002";

    private String domain;
    private String code;
    private String desc;
    private String reason;

    public WbFaceError() {
    }

    public WbFaceError(String domain, String code, String desc, String reason) {
        this.domain = domain;
        this.code = code;
        this.desc = desc;
        this.reason = reason;
    }

    public String getDomain() {
        return domain;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "WbFaceError{domain=" + domain + ", code=" + code + ", desc=" + desc + ", reason=" + reason + "}";
    }
}
