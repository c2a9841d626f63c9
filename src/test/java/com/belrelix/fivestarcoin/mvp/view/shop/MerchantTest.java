/*
 * Drives a shop owner's screens on a Robolectric activity stack and checks both what they show and
 * the backend's rows afterwards. Each test starts the app, signs in through AppDriver and reaches
 * the mine tab's merchant entry. It then taps, types and waits on the backend's answers, and reads
 * users, shops, orders and other tables through the ShopScreens helpers to prove each effect.
 * mineEntry leads somewhere different per account: an application form, an application under
 * review, or the merchant sign-in that merchantHome completes.
 */
package com.belrelix.fivestarcoin.mvp.view.shop;

import static com.belrelix.fivestarcoin.AppDriver.returnResult;
import static com.belrelix.fivestarcoin.AppDriver.row;
import static org.robolectric.Shadows.shadowOf;
import static com.belrelix.fivestarcoin.AppDriver.followNext;
import static com.belrelix.fivestarcoin.AppDriver.lastToast;
import static com.belrelix.fivestarcoin.AppDriver.launch;
import static com.belrelix.fivestarcoin.AppDriver.signIn;
import static com.belrelix.fivestarcoin.AppDriver.startApp;
import static com.belrelix.fivestarcoin.AppDriver.tap;
import static com.belrelix.fivestarcoin.AppDriver.tapRow;
import static com.belrelix.fivestarcoin.AppDriver.tapTab;
import static com.belrelix.fivestarcoin.AppDriver.tapText;
import static com.belrelix.fivestarcoin.AppDriver.type;
import static com.belrelix.fivestarcoin.AppDriver.visibleTexts;
import static com.belrelix.fivestarcoin.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrelix.fivestarcoin.R;
import com.belrelix.fivestarcoin.mvp.view.finance.ShopFinanceActivity;
import com.blankj.utilcode.constant.PermissionConstants;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The merchant's jobs: shop application, merchant sign-in and home, settings, orders, withdraw, finance. */
@RunWith(RobolectricTestRunner.class)
public class MerchantTest extends ShopScreens {

    @Test
    public void aVerifiedUserAppliesToOpenAShopWithItsPictures() throws Exception {
        // A temporary folder holding a small logo.png is exposed through the stub.media.dir system
        // property while this test runs. The finally block clears the property so later tests do
        // not see it.
        File media = Files.createTempDirectory("media").toFile();
        Files.write(new File(media, "logo.png").toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        System.setProperty("stub.media.dir", media.getPath());
        try {
            Activity apply = mineEntry("13800000022", "pass2022");
            type(apply, R.id.edPwd, "shop2022");
            type(apply, R.id.edScope, "日用百货");
            type(apply, R.id.edShopName, "小赵百货");
            type(apply, R.id.edAddress, "杭州市西湖区文三路 1 号");
            tap(apply, R.id.tvSubmit);
            // Submitting before any picture is added is refused at once with the logo toast, so no
            // wait is needed.
            assertEquals("请上传店铺Logo", lastToast());
            // As the permission dialog and the system's request grant them.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.getPermissions("CAMERA"));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.getPermissions("STORAGE"));
            // Both permissions are already granted, so these taps go straight to adding the
            // pictures. The wait holds until the certificate and logo previews are both shown.
            tap(apply, R.id.llAddLogo);
            tap(apply, R.id.llAddCert);
            waitUntil(() -> apply.findViewById(R.id.rlCert).isShown() && apply.findViewById(R.id.rlLogo).isShown(), 10000);
            tap(apply, R.id.tvSubmit);
            // The apply screen finishing shows the backend accepted the submission. The checks
            // below read the stored application row and user 10022's checkStatus.
            waitUntil(apply::isFinishing, 10000);
            JsonObject application = last("shopApplications");
            assertEquals("小赵百货", application.get("shopName").getAsString());
            assertTrue(application.get("shopImg").getAsString().contains("/uploads/"));
            assertEquals(1, user("10022").get("checkStatus").getAsInt());
        } finally {
            System.clearProperty("stub.media.dir");
        }
    }

    @Test
    public void theApplicationInReviewShowsFromTheMineTab() throws Exception {
        // This account already has an application in review, so the mine entry shows it instead of
        // a form. The wait is for its shop name; the address and country are checked after it.
        Activity demonstrate = shown(mineEntry("13800000001", "pass1234"), "小王杂货铺");
        assertTrue(visibleTexts(demonstrate.getWindow().getDecorView()).containsAll(List.of("北京市朝阳区建国路 1 号", "中国")));
    }

    @Test
    public void merchantSignInOpensTheHomeWithTheWalletAndItsRecords() throws Exception {
        // merchantHome returns only once the balance 1200.00 is shown. The same view tree then
        // also holds the withdraw button and a record's time and minus-signed amount.
        Activity home = merchantHome();
        List<String> texts = visibleTexts(home.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("1200.00", "3200.00+", "提现", "2025-11-25 09:30:00", "-￥800.00")));
    }

    @Test
    public void aWrongMerchantPasswordIsRefused() throws Exception {
        // For the shop owner's account the entry opens the merchant sign-in. A wrong shop password
        // keeps that screen and only raises the error toast.
        Activity login = mineEntry("13800000020", "pass2020");
        type(login, R.id.edPhone, "13800000020");
        type(login, R.id.edPassword, "wrong-one");
        tap(login, R.id.tvNext);
        waitUntil(() -> "账号或密码错误".equals(lastToast()), 10000);
        assertEquals("账号或密码错误", lastToast());
        assertFalse(shop(7).has("token"));
    }

    @Test
    public void theShopNameAndPasswordAreChangedInTheSettings() throws Exception {
        // Each edit screen is opened from settings, saved, and its result handed back with
        // returnResult, which is what lets settings show the new name. The name and password both
        // land in shop 7's row.
        Activity settings = open(merchantHome(), R.id.tvRight);
        Activity name = open(settings, R.id.rlUserName);
        type(name, R.id.edNameAndEmail, "数码优品店");
        tap(name, R.id.tvSave);
        returnResult(name, settings);
        shown(settings, "数码优品店");
        assertEquals("数码优品店", shop(7).get("shopName").getAsString());
        Activity password = open(settings, R.id.rlPwd);
        type(password, R.id.edNameAndEmail, "newshop7");
        tap(password, R.id.tvSave);
        returnResult(password, settings);
        waitUntil(() -> "密码修改成功".equals(lastToast()), 10000);
        assertEquals("newshop7", shop(7).get("userPwd").getAsString());
    }

    @Test
    public void aCancelledAlipayAuthorisationBindsNothing() throws Exception {
        // The authorisation here ends cancelled, so its only effects are the failure toast and an
        // aliPayBuyerId that stays empty.
        tap(open(merchantHome(), R.id.tvRight), R.id.rlAli);
        waitUntil(() -> "授权失败".equals(lastToast()), 10000);
        assertEquals("授权失败", lastToast());
        assertEquals("", shop(7).get("aliPayBuyerId").getAsString());
    }

    @Test
    public void aPaidOrderIsShippedWithItsTrackingNumber() throws Exception {
        // Ships the first paid order on the list with a carrier and a tracking number, which moves
        // order 505 to status 2 and stores the number as deliverySn.
        confirmOnTheOrders(R.id.tvFahuo, "中通快递", "ZT2025");
        waitUntil(() -> order(505).get("status").getAsInt() == 2, 10000);
        assertEquals("ZT2025", order(505).get("deliverySn").getAsString());
    }

    @Test
    public void aRefundIsAcceptedAndTheBuyerGetsTheMoneyBack() throws Exception {
        // null leaves the dialog's first field as it is. Accepting sets refundState 2 and status
        // 5. Buyer 10002's usableMoney becomes 279.00, which is 199.00 above the 80.00 the refusal
        // test keeps.
        confirmOnTheOrders(R.id.tvTuikuan, null, "同意退款");
        waitUntil(() -> order(507).get("refundState").getAsInt() == 2, 10000);
        assertEquals(5, order(507).get("status").getAsInt());
        assertEquals("279.00", user("10002").getAsJsonObject("wallet").get("usableMoney").getAsString());
    }

    @Test
    public void aRefundIsRefusedWithItsReason() throws Exception {
        // Refusing sets refundState 3, stores the typed reason as the refund's handleNote, and
        // pays nothing back.
        confirmOnTheOrders(R.id.tvJujue, "商品已出库", "商品已出库");
        waitUntil(() -> order(507).get("refundState").getAsInt() == 3, 10000);
        assertEquals("商品已出库", last("refunds").get("handleNote").getAsString());
        assertEquals("80.00", user("10002").getAsJsonObject("wallet").get("usableMoney").getAsString());
    }

    @Test
    public void theWalletIsWithdrawnToTheBoundWeChatWithinItsBalance() throws Exception {
        Activity withdraw = open(merchantHome(), R.id.btTx);
        type(withdraw, R.id.edPrice, "5000");
        tap(withdraw, R.id.tvTx);  // above the balance: the app shows its hint and sends nothing
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.tvHit).getVisibility());
        // No balance toast and an unchanged totalAccount of 1200.0 together show that no withdraw
        // request reached the backend.
        assertNotEquals("余额不足", lastToast());
        assertEquals(1200.0, shop(7).get("totalAccount").getAsDouble(), 0.001);
        // 100 fits the balance: totalAccount drops from 1200.0 to 1100.0 and a 100.00 wallet
        // record is stored.
        type(withdraw, R.id.edPrice, "100");
        tap(withdraw, R.id.tvTx);
        waitUntil(withdraw::isFinishing, 10000);
        assertEquals(1100.0, shop(7).get("totalAccount").getAsDouble(), 0.001);
        assertEquals("100.00", last("merchantWalletRecords").get("amount").getAsString());
        Activity finance = launch(new Intent(withdraw, ShopFinanceActivity.class));
        tap(finance, R.id.llRmb);  // the settlement spending lists the withdraw with the app's minus sign
        assertEquals("-", ((TextView) row(finance.getWindow().getDecorView(), "提现").findViewById(R.id.tvMark)).getText().toString());
    }

    @Test
    public void theFinancePagesShowTheShopsTotalsOrdersAndAnOrdersDetail() throws Exception {
        // Gives order 505 a payment time of now, so it falls in the current month; the finance
        // page's month count below is then 1.
        order(505).addProperty("paymentTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).format(new java.util.Date()));
        Activity main = startApp();
        signIn(main, "13800000020", "pass2020");
        // The nested shown calls wait first for the product row, then for the total 487.0, before
        // anything is read.
        Activity finance = shown(shown(launch(new Intent(main, ShopFinanceActivity.class)), "蓝牙耳机"), "487.0");
        assertTrue(visibleTexts(finance.getWindow().getDecorView()).containsAll(List.of("487.0", "Lily", "199.0")));
        assertEquals("1", ((TextView) finance.findViewById(R.id.tvMonthNum)).getText().toString());
        tapRow(finance.getWindow().getDecorView(), "蓝牙耳机");
        Activity detail = shown(followNext(finance), "S202512070001");
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).contains("黑色"));
    }

    /**
     * On the merchant's orders, taps the button of the first order that has it and confirms its dialog
     * with the texts (its first field left as it is when first is null).
     */
    private static void confirmOnTheOrders(int button, String first, String second) throws Exception {
        Activity orders = open(merchantHome(), R.id.tvOrder);
        // The orders list fills from the backend's answer, so this waits until a view with the
        // button exists. findViewById then returns the first such button.
        waitUntil(() -> orders.findViewById(button) != null, 10000);
        tap(orders, button);
        // getLatestDialog returns the dialog the tap just opened. Its fields are set directly and
        // its right button confirms.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (first != null) ((EditText) dialog.findViewById(R.id.edEms)).setText(first);
        ((EditText) dialog.findViewById(R.id.edEmsSn)).setText(second);
        dialog.findViewById(R.id.dialog_right_txt).performClick();
    }

    /** The screen the mine tab's "my shop" entry opens for the user signed in. */
    private static Activity mineEntry(String phone, String password) throws Exception {
        // Tab index 3 is the mine tab. Its merchant entry starts a screen only after the backend
        // answers, hence next rather than followNext.
        Activity main = startApp();
        signIn(main, phone, password);
        tapTab(main, 3);
        tap(main, R.id.llMerchant);
        return next(main);
    }

    /** The merchant home, after the merchant sign-in the shop owner's "my shop" entry asks for. */
    private static Activity merchantHome() throws Exception {
        // The shop password typed here differs from the account's app sign-in password.
        Activity login = mineEntry("13800000020", "pass2020");
        type(login, R.id.edPhone, "13800000020");
        type(login, R.id.edPassword, "shop2020");
        tap(login, R.id.tvNext);
        return shown(next(login), "1200.00");
    }
}
