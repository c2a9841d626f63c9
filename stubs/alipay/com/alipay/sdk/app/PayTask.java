// Stand-in for the Alipay SDK: billing. There is no Alipay here, so every payment ends as the user
// cancelling it: the result map Alipay gives then (resultStatus "6001"). Nothing in the app can
// make it answer paid; only test code in this package may change the status below.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** The status a payment ends with; "6001" is Alipay's user cancel. Tests may set it. */
    static volatile String resultStatus = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Blocks like the real call, so it is run off the main thread; returns resultStatus, result and
     * memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        String status = resultStatus;
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "6001".equals(status) ? "用户中途取消" : "");
        return result;
    }
}
