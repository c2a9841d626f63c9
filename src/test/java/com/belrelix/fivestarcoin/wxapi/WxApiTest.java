/*
 * Starts WXPayEntryActivity with the intent the WeChat SDK expects back after a payment, built
 * from a PayResp the user cancelled. It checks that the activity finishes itself, toasts the
 * pay_failed text followed by the error code, and leaves WxPayResult reporting no success.
 */
package com.belrelix.fivestarcoin.wxapi;

import static com.belrelix.fivestarcoin.AppDriver.lastToast;
import static com.belrelix.fivestarcoin.AppDriver.launch;
import static com.belrelix.fivestarcoin.AppDriver.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrelix.fivestarcoin.AppTest;
import com.belrelix.fivestarcoin.R;
import com.belrelix.fivestarcoin.mvp.entity.WxPayResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import com.belrelix.fivestarcoin.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WeChat returns to the pay result screen with its answer (here, as billing requires, a cancelled payment). */
@RunWith(RobolectricTestRunner.class)
public class WxApiTest extends AppTest {

    /** The intent WeChat starts the screen with: the response's fields and the SDK's message envelope. */
    private static Intent fromWeChat(Class<?> screen, BaseResp resp) {
        Bundle fields = new Bundle();
        // toBundle writes the response's fields, errCode among them, into the extras the SDK reads
        // the answer from.
        resp.toBundle(fields);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(fields)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 638058496)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 638058496, "com.tencent.mm"));
    }

    @Test
    public void aCancelledPaymentIsShownAsFailedAndLeavesTheResultUnpaid() throws Exception {
        startApp();
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Activity result = launch(fromWeChat(WXPayEntryActivity.class, cancelled));
        assertTrue(result.isFinishing());
        assertEquals(result.getString(R.string.pay_failed) + BaseResp.ErrCode.ERR_USER_CANCEL, lastToast());
        // WxPayResult is read through its Companion, so the outcome it reports is shared beyond
        // this activity.
        assertFalse(WxPayResult.Companion.isSuccess());
    }
}
