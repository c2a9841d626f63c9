/*
 * Passes one response wrapper at a time through each of RxSchedulers' three transformers and
 * inspects the stream with a TestSubscriber. Code 0 emits the payload, or for NoDataWrapper its
 * message. Other codes end the stream with RxException.ParamsException, whose text
 * RxException.getMessage returns. Code 2 also opens FaceLoginActivity through objectTransformer
 * and LoginActivity through noDataTransformer, while code 3 opens MerchantLoginActivity through
 * objectTransformer only; started screens are read from the application shadow.
 */
package com.belrelix.fivestarcoin.utils.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrelix.fivestarcoin.mvp.view.account.FaceLoginActivity;
import com.belrelix.fivestarcoin.mvp.view.account.LoginActivity;
import com.belrelix.fivestarcoin.mvp.view.account.MerchantLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;

/** Answer code 0 hands the payload on; any other code fails with the server's message. */
@RunWith(RobolectricTestRunner.class)
public class RxSchedulersTest {

    private final RxSchedulers rx = RxSchedulers.INSTANCE;

    private static String failure(TestSubscriber<?> subscriber) {
        // assertError also fails on zero errors or several, so errors().get(0) is the one
        // ParamsException.
        subscriber.assertError(RxException.ParamsException.class);
        return RxException.INSTANCE.getMessage(subscriber.errors().get(0));
    }

    @Test
    public void code0HandsOnThePayload() {
        Flowable.just(new ResponseWrapper<>(0, "payload", "ok")).compose(rx.<String>objectTransformer()).test().assertResult("payload");
        // A NoDataWrapper has no payload, so success emits its message, here saved.
        Flowable.just(new NoDataWrapper(0, "saved")).compose(rx.noDataTransformer()).test().assertResult("saved");
        Flowable.just(new XunFeiWrapper<>(0, "译文", "ok")).compose(rx.<String>xfTransformer()).test().assertResult("译文");
    }

    @Test
    public void otherCodesFailWithTheServersMessage() {
        assertEquals("余额不足", failure(Flowable.just(new ResponseWrapper<>(1, "payload", "余额不足")).compose(rx.<String>objectTransformer()).test()));
        assertEquals("验证码错误", failure(Flowable.just(new NoDataWrapper(5, "验证码错误")).compose(rx.noDataTransformer()).test()));
        assertEquals("quota used", failure(Flowable.just(new XunFeiWrapper<>(10, "", "quota used")).compose(rx.<String>xfTransformer()).test()));
    }

    /** The screen code 2 or 3 opened, or null. */
    private static String opened() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call sees only what was
        // started since the previous call; it gives null when nothing was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aLapsedSessionOpensTheLoginScreenAndStillFails() {
        // The stream still fails with the server's text even though the login screen opens.
        Flowable.just(new ResponseWrapper<>(2, "payload", "登录已失效")).compose(rx.<String>objectTransformer()).test().assertErrorMessage("登录已失效");
        assertEquals(FaceLoginActivity.class.getName(), opened());
        Flowable.just(new NoDataWrapper(2, "登录已失效")).compose(rx.noDataTransformer()).test().assertErrorMessage("登录已失效");
        assertEquals(LoginActivity.class.getName(), opened());
        Flowable.just(new ResponseWrapper<>(3, "payload", "请重新登录商家")).compose(rx.<String>objectTransformer()).test().assertErrorMessage("请重新登录商家");
        assertEquals(MerchantLoginActivity.class.getName(), opened());
    }

    @Test
    public void otherFailuresOpenNoScreen() {
        Flowable.just(new ResponseWrapper<>(1, "payload", "x")).compose(rx.<String>objectTransformer()).test();
        Flowable.just(new NoDataWrapper(3, "x")).compose(rx.noDataTransformer()).test();
        // Code 3 through noDataTransformer opens no screen, unlike code 3 through
        // objectTransformer.
        assertNull(opened());
    }

    @Test
    public void networkFailuresReadAsANetworkError() {
        // The IOException's own text, timeout, is not what is shown; the network_error resource is
        // shown instead.
        assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(com.belrelix.fivestarcoin.R.string.network_error),
                RxException.INSTANCE.getMessage(new java.io.IOException("timeout")));
    }
}
