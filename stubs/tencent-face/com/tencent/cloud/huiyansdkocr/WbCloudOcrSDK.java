// Stand-in for the Tencent Cloud OCR SDK. The SDK only works with a licence issued to the app; this
// build has none, so init checks the licence and refuses it: onLoginFailed gets the licence error
// code and a message (on the main thread). No card is ever read; a scan started anyway ends with
// the same error and getResultReturn() stays null.
package com.tencent.cloud.huiyansdkocr;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.huiyansdkocr.net.EXIDCardResult;

import java.io.Serializable;

public class WbCloudOcrSDK {

    /** The stand-in's code for missing input data. */
    public static final String ERROR_INPUT_DATA_NULL = "200100";
    /** The stand-in's code for a licence that is missing or refused. */
    public static final String ERROR_LICENCE = "200101";

    private static final WbCloudOcrSDK INSTANCE = new WbCloudOcrSDK();

    private String errorCode = ERROR_LICENCE;
    private String errorMsg = "OCR licence check failed: the SDK is not logged in";

    public static WbCloudOcrSDK getInstance() {
        return INSTANCE;
    }

    public enum WBOCRTYPEMODE {
        WBOCRSDKTypeNormal
    }

    public interface OcrLoginListener {
        void onLoginSuccess();

        void onLoginFailed(String errorCode, String errorMsg);
    }

    public interface IDCardScanResultListener {
        void onFinish(String resultCode, String resultMsg);
    }

    /**
     * The parameters of one scan, put in the init Bundle under "inputData".
     */
    public static class InputData implements Serializable {
        public final String orderNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;

        public InputData(String orderNo, String openApiAppId, String openApiAppVersion, String openApiNonce,
                         String openApiUserId, String openApiSign) {
            this.orderNo = orderNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
        }
    }

    /**
     * This build carries no OCR licence for the app, so the licence check refuses it.
     */
    public void init(Context context, Bundle data, final OcrLoginListener listener) {
        if (data == null || !(data.getSerializable("inputData") instanceof InputData)) {
            errorCode = ERROR_INPUT_DATA_NULL;
            errorMsg = "OCR input data is missing";
        } else {
            errorCode = ERROR_LICENCE;
            errorMsg = "OCR licence check failed: no licence for this app";
        }
        final String code = errorCode;
        final String msg = errorMsg;
        if (listener != null) {
            onMain(() -> listener.onLoginFailed(code, msg));
        }
    }

    public void startActivityForOcr(Context context, final IDCardScanResultListener listener, WBOCRTYPEMODE mode) {
        final String code = errorCode;
        final String msg = errorMsg;
        if (listener != null) {
            onMain(() -> listener.onFinish(code, msg));
        }
    }

    public EXIDCardResult getResultReturn() {
        return null;
    }

    /** Runs on the main thread later, as the SDK answers. */
    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
