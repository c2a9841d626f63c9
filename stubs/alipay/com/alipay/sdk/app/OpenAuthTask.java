// Stand-in for the Alipay SDK: account sign-in (authorization). There is no Alipay here, so every
// request ends cancelled: the callback gets code 6001, a cancel message and an empty Bundle (no
// "auth_code"), on the main thread.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class OpenAuthTask {

    /** The code of a finished authorization, whose Bundle carries the "auth_code". */
    public static final int OK = 9000;

    /** The code an authorization ends with here: the user cancelled it. */
    public static final int CANCELLED = 6001;

    public enum BizType {
        AccountAuth
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    private final Activity activity;

    public OpenAuthTask(Activity activity) {
        this.activity = activity;
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, final Callback callback,
                        boolean isShowLoading) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(CANCELLED, "用户取消", new Bundle()));
    }
}
