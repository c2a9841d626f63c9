/*
 * Walks one buyer's order list from the mine tab through each order action and checks the backend
 * rows each action changes. orders() signs in, opens the all-orders screen and keeps the main
 * activity in mine, which the refund test later uses to reach the after-sale list. commentScreen
 * walks from the list to the comment form of the power bank order. Orders 503, 502 and 501 are
 * respectively the unpaid, paid and shipped orders the tests act on.
 */
package com.belrelix.fivestarcoin.mvp.view.shop;

import static com.belrelix.fivestarcoin.AppDriver.backTo;
import static com.belrelix.fivestarcoin.AppDriver.backend;
import static com.belrelix.fivestarcoin.AppDriver.returnResult;
import static com.belrelix.fivestarcoin.AppDriver.followNext;
import static com.belrelix.fivestarcoin.AppDriver.lastToast;
import static com.belrelix.fivestarcoin.AppDriver.signIn;
import static com.belrelix.fivestarcoin.AppDriver.startApp;
import static com.belrelix.fivestarcoin.AppDriver.tap;
import static com.belrelix.fivestarcoin.AppDriver.tapRow;
import static com.belrelix.fivestarcoin.AppDriver.tapTab;
import static com.belrelix.fivestarcoin.AppDriver.tapText;
import static com.belrelix.fivestarcoin.AppDriver.type;
import static com.belrelix.fivestarcoin.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.belrelix.fivestarcoin.AppDriver;
import com.belrelix.fivestarcoin.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.backend.BackendStandIn;

/** A buyer's orders from the mine tab: paying, cancelling, receiving, commenting and after-sale. */
@RunWith(RobolectricTestRunner.class)
public class ShopOrdersTest extends ShopScreens {

    @Test
    public void anUnpaidOrderStaysUnpaidWithAlipayAndIsPaidWithCountryMoney() throws Exception {
        Activity orders = orders();
        Activity pay = open(orders, R.id.tvPayOrder);
        // An Alipay payment that ends cancelled raises the cancel toast and leaves order 503 at
        // status 0. The same pay screen then pays with country money, setting status 1 and
        // countryMoney 171.00.
        tap(pay, R.id.tvAliPay);
        tap(pay, R.id.tvPay);
        assertTrue(waitUntil(() -> "用户中途取消".equals(lastToast()), 10000));
        assertEquals(0, order(503).get("status").getAsInt());
        tap(pay, R.id.tvShuzi);
        payWith(pay, "123456");
        waitUntil(pay::isFinishing, 10000);
        assertEquals(1, order(503).get("status").getAsInt());
        assertEquals("171.00", user("10001").getAsJsonObject("wallet").get("countryMoney").getAsString());
    }

    @Test
    public void anUnpaidOrderIsCancelledAndItsStockComesBack() throws Exception {
        Activity orders = orders();
        tap(orders, R.id.tvCancel);
        // This dialog confirms with its left button, unlike the others here. Cancelling sets
        // status 7 and returns the stock, leaving product 301's first sku at 21.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_txt).performClick();
        waitUntil(() -> order(503).get("status").getAsInt() == 7, 10000);
        assertEquals(7, order(503).get("status").getAsInt());
        assertEquals(21, sku(301, 0).get("stock").getAsInt());
        assertTrue(shown(orders, "已取消") != null);
    }

    @Test
    public void aPaidOrderGetsAReminderAndAnotherAddress() throws Exception {
        Activity orders = orders();
        tap(orders, R.id.tvRemindShip);
        waitUntil(() -> order(502).get("remind").getAsInt() == 1, 10000);
        assertEquals(1, order(502).get("remind").getAsInt());
        Activity addresses = shown(open(orders, R.id.tvChangeAddress), "上海市浦东新区世纪大道 100 号");
        tapRow(addresses.getWindow().getDecorView(), "上海市浦东新区世纪大道 100 号");
        // Picking the address row and handing the result back to the list changes order 502's
        // receiver district and address.
        returnResult(addresses, orders);
        waitUntil(() -> order(502).get("receiverDistrict").getAsString().equals("上海市浦东新区"), 10000);
        assertEquals("世纪大道 100 号", order(502).get("receiverAddress").getAsString());
    }

    @Test
    public void aShippedOrderIsTrackedReceivedAndCommentedOn() throws Exception {
        // The backend is captured first so the wait below can compare its served-request count.
        BackendStandIn server = backend();
        Activity orders = orders();
        tapRow(orders.getWindow().getDecorView(), "移动电源");
        Activity detail = followNext(orders);
        tap(detail, R.id.tvCheckTransport);
        shown(followNext(detail), "商家已发货，承运：顺丰速运");
        tap(detail, R.id.tvConfirmReceive);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_txt).performClick();
        waitUntil(detail::isFinishing, 10000);
        assertEquals(4, order(501).get("status").getAsInt());
        // Counts served requests before going back. The wait then ensures the list has re-fetched
        // orders, with 501 now at status 4, and idle lets the screen redraw before the comment
        // screen is opened.
        int lists = backend().served().size();
        backTo(orders);
        waitUntil(() -> server.served().size() > lists, 10000);
        AppDriver.idle();
        Activity publish = commentScreen(orders);
        type(publish, R.id.edText, "很好用的移动电源，推荐");
        tap(publish, R.id.tvPublish);
        waitUntil(publish::isFinishing, 10000);
        assertEquals(6, order(501).get("status").getAsInt());
        assertEquals("102", last("appraises").get("productId").getAsString());
        // Commenting sets status 6 and stores an appraise for product 102. Shop 7's totalAccount
        // is then 1289.0, 89.0 above the 1200.0 seen in the merchant tests.
        assertEquals(1289.0, shop(7).get("totalAccount").getAsDouble(), 0.001);
    }

    @Test
    public void aShortCommentIsRefusedByTheApp() throws Exception {
        // Puts order 501 straight into status 4 so the comment screen is reachable without
        // receiving it first.
        order(501).addProperty("status", 4);
        Activity orders = orders();
        Activity publish = commentScreen(orders);
        type(publish, R.id.edText, "很好");
        tap(publish, R.id.tvPublish);
        // The app refuses the short comment itself, so the appraises table keeps its single row.
        assertEquals("评价内容不能少于8个字", lastToast());
        assertEquals(1, table("appraises").size());
    }

    @Test
    public void aRefundIsAskedForWithItsReasonFollowedAndCancelled() throws Exception {
        Activity orders = orders();
        // The after-sale screen is used only once the reason list request has been served.
        Activity service = answered(open(orders, R.id.tvRefund), "GET /order/app/refund/getRefundResonList");
        tap(service, R.id.tvSubmit);
        assertEquals("请选择售后原因", lastToast());
        tap(service, R.id.tvReason);
        // The reason picker is not in the activity's own view tree, so every root view the window
        // manager holds is searched for the reason text.
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(service.getWindowManager())).getViews()) tapText(root, "拍错了");
        type(service, R.id.edText, "买错了规格");
        tap(service, R.id.tvSubmit);
        waitUntil(service::isFinishing, 10000);
        assertEquals(0, order(502).get("refundState").getAsInt());
        assertEquals("拍错了", last("refunds").get("reason").getAsString());
        // Uses the main activity stored by orders() to open the mine tab's after-sale list.
        // Cancelling there sets the refund's status to 4 and order 502's refundState to -1.
        Activity list = shown(open(mine, R.id.tvRefund), "已申请退款");
        Activity status = shown(open(list, R.id.tvAsDetail), "拍错了");
        tap(status, R.id.tvCancelRefund);
        waitUntil(status::isFinishing, 10000);
        assertEquals(4, last("refunds").get("status").getAsInt());
        assertEquals(-1, order(502).get("refundState").getAsInt());
    }

    /**
     * Set by orders() and read only after it has run.
     */
    private Activity mine;

    /** The mine tab's "all orders" screen of the first seed buyer, its orders loaded. */
    private Activity orders() throws Exception {
        mine = startApp();
        signIn(mine, "13800000001", "pass1234");
        tapTab(mine, 3);
        tap(mine, R.id.tvSeeAllOrder);
        // The returned list is awaited until the rice order shows, so all orders have loaded.
        return shown(followNext(mine), "有机大米 5kg");
    }

    /** The comment screen of the received power bank order, from its detail's comment button. */
    private static Activity commentScreen(Activity orders) throws Exception {
        // The power bank order's detail leads to a comment list. Its row text opens the comment
        // form that is returned.
        tapRow(orders.getWindow().getDecorView(), "移动电源");
        Activity comments = shown(open(followNext(orders), R.id.tvComment), "去评价");
        tapText(comments.getWindow().getDecorView(), "去评价");
        return followNext(comments);
    }
}
