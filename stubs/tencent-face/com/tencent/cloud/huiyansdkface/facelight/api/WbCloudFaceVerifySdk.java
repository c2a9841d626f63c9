// Stand-in for the Tencent Cloud face verification SDK. The SDK only works with a licence key
// issued to the app; this build has none, so initSdk checks the key given in the input data and
// refuses it: the login listener's onLoginFailed gets a WbFaceError with the licence error code
// and a message (on the main thread). No face is ever captured, and a verification started
// without a login ends failed with the same error.
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    /** Why the last login failed; a verification started without a login ends with it. */
    private WbFaceError loginError = licenceError("the SDK is not logged in");

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /**
     * The parameters of one verification, put in the initSdk Bundle under "inputData".
     */
    public static class InputData implements Serializable {
        public final String faceId;
        public final String agreementNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion,
                         String openApiNonce, String openApiUserId, String openApiSign,
                         FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }
    }

    public void initSdk(Context context, Bundle data, final WbCloudFaceVerifyLoginListener listener) {
        Object input = data == null ? null : data.getSerializable("inputData");
        final WbFaceError error;
        if (!(input instanceof InputData)) {
            error = new WbFaceError(WbFaceError.WBFaceErrorDomainParams, WbFaceError.WBFaceErrorCodeInputParaNull,
                    "Face verification input data is missing", "no inputData in the Bundle");
        } else {
            error = checkLicence(((InputData) input).keyLicence);
        }
        loginError = error;
        if (listener != null) {
            onMain(() -> listener.onLoginFailed(error));
        }
    }

    public void startWbFaceVerifySdk(Context context, final WbCloudFaceVerifyResultListener listener) {
        final WbFaceVerifyResult result = new WbFaceVerifyResult();
        result.setSuccess(false);
        result.setError(loginError);
        if (listener != null) {
            onMain(() -> listener.onFinish(result));
        }
    }

    /**
     * No licence key is valid in this build: an empty key is missing, any other is refused.
     */
    private static WbFaceError checkLicence(String keyLicence) {
        if (keyLicence == null || keyLicence.trim().isEmpty()) {
            return licenceError("no licence key was given");
        }
        return licenceError("the licence key is not valid for this app");
    }

    private static WbFaceError licenceError(String reason) {
        return new WbFaceError(WbFaceError.WBFaceErrorDomainParams, WbFaceError.WBFaceErrorCodeKeyLicenceError,
                "Face verification licence check failed: " + reason, reason);
    }

    /** Runs on the main thread later, as the SDK answers. */
    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
