// Stand-in for the Tencent Cloud face verification SDK: the outcome of a face verification.
package com.tencent.cloud.huiyansdkface.facelight.api.result;

import java.io.Serializable;

public class WbFaceVerifyResult implements Serializable {

    private boolean success;
    private String userImageString;
    private String similarity;
    private WbFaceError error;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /** The captured face as a Base64 image, set only on success. */
    public String getUserImageString() {
        return userImageString;
    }

    public void setUserImageString(String userImageString) {
        this.userImageString = userImageString;
    }

    /** How alike the captured face and the compared photo are, 0 to 100, as text. */
    public String getSimilarity() {
        return similarity;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }

    public WbFaceError getError() {
        return error;
    }

    public void setError(WbFaceError error) {
        this.error = error;
    }
}
