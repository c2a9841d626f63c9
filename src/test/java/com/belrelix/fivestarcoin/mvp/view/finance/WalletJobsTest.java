/*
 * Drives the app's wallet and finance screens end to end under Robolectric, checking both the
 * texts on screen and the rows the backend then holds. Most tests sign a seeded user in and walk
 * screens by tapping a view and following the activity it started (open, openRow, pick). Money
 * moves go through payAmount, which confirms the latest pay dialog with a trade password. Balances
 * are read back as strings from the user's wallet object, so each assertion checks both the amount
 * and its two-decimal form. Tests that scan first store a PNG in a temp folder named by a system
 * property.
 */
package com.belrelix.fivestarcoin.mvp.view.finance;

import static com.belrelix.fivestarcoin.AppDriver.backend;
import static com.belrelix.fivestarcoin.AppDriver.followNext;
import static com.belrelix.fivestarcoin.AppDriver.idle;
import static com.belrelix.fivestarcoin.AppDriver.lastToast;
import static com.belrelix.fivestarcoin.AppDriver.launch;
import static com.belrelix.fivestarcoin.AppDriver.signIn;
import static com.belrelix.fivestarcoin.AppDriver.startApp;
import static com.belrelix.fivestarcoin.AppDriver.tap;
import static com.belrelix.fivestarcoin.AppDriver.tapTab;
import static com.belrelix.fivestarcoin.AppDriver.tapText;
import static com.belrelix.fivestarcoin.AppDriver.type;
import static com.belrelix.fivestarcoin.AppDriver.visibleTexts;
import static com.belrelix.fivestarcoin.AppDriver.waitUntil;
import static com.belrelix.fivestarcoin.AppDriver.returnResult;
import static com.belrelix.fivestarcoin.AppDriver.scrollTo;
import static com.belrelix.fivestarcoin.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.belrelix.fivestarcoin.AppTest;
import com.belrelix.fivestarcoin.R;
import com.belrelix.fivestarcoin.mvp.entity.Card;
import com.belrelix.fivestarcoin.mvp.entity.GenerateQR;
import com.belrelix.fivestarcoin.mvp.view.message.TransferMessageExtra;
import com.belrelix.fivestarcoin.mvp.view.shop.ShopScreens;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.belrelix.fivestarcoin.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

/** The wallet and finance jobs, each from the start as a person runs it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest extends AppTest {

    /**
     * Checks formats as well as values. The account screen shows usableMoney 1250.50 as 1,250.50
     * and country money as 300.0, while the coins screen shows 300.00 beside the 7.10 rate. The
     * Mine tab (index 3) leads to the total and digital accounts.
     */
    @Test
    public void theWalletShowsBalancesRatesAndTheDetailsByTab() throws Exception {
        Activity main = mine("13800000001", "pass1234");
        Activity account = open(main, R.id.tvOrganization);
        assertShows(account, "1,250.50", "300.0");

        // The details screen opens on income rows. Tapping the outcome tab's title switches the
        // same screen to spending rows such as -49.5.
        Activity details = open(account, R.id.tv_mingxi_1);
        assertShows(details, "兑换星斗", "+200.0", "收入：200.0");
        tapText(details.getWindow().getDecorView(), details.getString(R.string.tab_my_outcome));
        assertShows(details, "商城购物", "-49.5");

        tapTab(main, 0);
        Activity coins = open(main, R.id.tvDuihuan);
        assertShows(coins, "1,250.50", "中国", "CNY", "7.10", "人民币", "300.00");
        tapTab(main, 3);
        assertShows(open(main, R.id.ll_xd_account), "100,000.00");
        assertShows(open(main, R.id.ll_shuzi_account), "50,000.00", "人民币");
    }

    @Test
    public void theSupervisorSeesTheSonWalletsAndGradingBooksWithTheirDetails() throws Exception {
        Activity main = mine("13800000010", "pass1010");
        Activity area = open(main, R.id.llData);
        assertShows(area, "上海星斗子钱包", "800.00", "北京星斗子钱包");
        Activity sonWallet = openRow(area, "上海星斗子钱包");
        assertShows(sonWallet, "总账户拨入 · 老周", "+800.0");
        assertShows(open(sonWallet, R.id.tv_right), "总账户拨入 · 老周", "收入：800.0");

        // ivLeft switches the area screen from the son wallet list to the digital currency list of
        // grading books, whose rows open their own transaction screens.
        tap(area, R.id.ivLeft);
        assertShows(area, "数字货币", "CNY", "华东分级账簿", "余额：800.00");
        Activity book = openRow(area, "华东分级账簿");
        assertShows(book, "分级账簿转出 · 小王", "-200.0", "国家账户拨入 · 老周");
        Activity details = open(book, R.id.tv_right);
        // The tab titled by tab_replace lists names with start and end dates. Opening one shows
        // that period together with the book's incoming rows.
        tapText(details.getWindow().getDecorView(), details.getString(R.string.tab_replace));
        assertShows(details, "小李", "开始：2026-01-05", "结束：2026-06-30", "阿梅");
        Activity held = openRow(details, "小李");
        assertShows(held, "2026-01-05", "2026-06-30", "国家账户拨入 · 老周", "+1000.0");
    }

    @Test
    public void theSupervisionListPagesKeepsTheAmountHiddenAndDropsItsNoDataViewWithRows() throws Exception {
        // Adds 15 copies of the first son wallet, with ids 100 to 114. The first load then shows
        // 15 rows, and scrolling to the last row loads the remaining rows up to 18.
        JsonArray sons = backend().table("sonWallets");
        for (int i = 0; i < 15; i++) {
            JsonObject son = sons.get(0).getAsJsonObject().deepCopy();
            son.addProperty("id", 100 + i);
            sons.add(son);
        }
        JsonArray books = backend().table("gradingBooks");
        while (books.size() > 0) books.remove(0);
        Activity main = mine("13800000010", "pass1010");
        Activity area = open(main, R.id.llData);
        // One tap on the eye masks the amount as *****. The mask must survive both ivLeft
        // switches, and the second tap at the end unmasks it.
        tap(area, R.id.tvPasswordEye);
        assertEquals("*****", text(area, R.id.tvAmount));
        tap(area, R.id.ivLeft);
        assertShows(area, "数字货币", "CNY");
        assertEquals("*****", text(area, R.id.tvAmount));
        assertEquals(android.view.View.VISIBLE, area.findViewById(R.id.rlNoData).getVisibility());

        tap(area, R.id.ivLeft);
        androidx.recyclerview.widget.RecyclerView list = area.findViewById(R.id.recyclerView);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> rows = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(15, rows.getData().size());
        assertEquals(android.view.View.GONE, area.findViewById(R.id.rlNoData).getVisibility());
        // Reaching the last loaded row triggers the next page. waitUntil polls for up to 10000 ms,
        // and the assertion after it fails if the rows never arrive.
        scrollTo(list, rows.getItemCount() - 1);
        waitUntil(() -> rows.getData().size() == 18, 10000);
        assertEquals(18, rows.getData().size());
        tap(area, R.id.tvPasswordEye);
        assertFalse(text(area, R.id.tvAmount).contains("*"));
    }

    @Test
    public void starCoinsCountryMoneyAndTheTotalAccountGoToAnotherUser() throws Exception {
        // The receiver in these transfers is user 10011, and each pay is confirmed with trade
        // password 123456. Sending 50 of usableMoney takes 10001 from 1250.50 to 1200.50 and 10011
        // from 20.00 to 70.00.
        Activity main = mine("13800000001", "pass1234");
        Activity account = open(main, R.id.tvOrganization);
        Activity transfer = open(account, R.id.tvTransfer);
        pick(transfer, R.id.tv_select_country, "中国");
        pick(transfer, R.id.tv_book, "小李");
        payAmount(transfer, R.id.edPayAmount, "50", R.id.tvPay, "123456");
        assertEquals("转账成功", lastToast());
        assertEquals("1200.50", balance("10001", "usableMoney"));
        assertEquals("70.00", balance("10011", "usableMoney"));

        // The digital transfer moves countryMoney instead, so sending 30 takes 10001 from 300.00
        // to 270.00. The people picker filters on the typed text, and clearing the filter brings
        // the row back before it is opened.
        Activity digital = open(account, R.id.tvTransfer2);
        Activity people = open(digital, R.id.tv_book);
        assertShows(people, "老周", "小李");
        type(people, R.id.et, "无此人");
        assertFalse(visibleTexts(people.getWindow().getDecorView()).contains("小李"));
        type(people, R.id.et, "");
        openRow(people, "小李");
        returnResult(people, digital);
        payAmount(digital, R.id.edPayAmount, "30", R.id.tvPay, "123456");
        assertEquals("转账成功", lastToast());
        assertEquals("270.00", balance("10001", "countryMoney"));
        assertEquals("80.00", balance("10011", "countryMoney"));

        // The total account pays from its own 100,000.00, which then shows 99,900.00. User 10011
        // rises from 70.00 to 170.00, and 10001's usableMoney is not checked here.
        Activity total = open(main, R.id.ll_xd_account);
        Activity fromTotal = open(total, R.id.tvTransfer);
        pick(fromTotal, R.id.tv_book, "小李");
        payAmount(fromTotal, R.id.edPayAmount, "100", R.id.tvPay, "123456");
        assertEquals("转账成功", lastToast());
        assertEquals("170.00", balance("10011", "usableMoney"));
        assertShows(open(main, R.id.ll_xd_account), "99,900.00");
    }

    @Test
    public void theCodeIsShownScannedAndPaid() throws Exception {
        // Grants camera and storage permissions up front so the scan and code screens pass their
        // permission checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = mine("13800000001", "pass1234");
        Activity code = open(main, R.id.tvShoukuan);
        // Saves the user's own receive code, taken from the ImageView's bitmap, as the image the
        // next scan reads. Scanning it fills 13800000001 into the phone field, so paying 5 is
        // refused as a transfer to self.
        scanFolderHolds(((BitmapDrawable) ((ImageView) code.findViewById(R.id.ivQrCode)).getDrawable()).getBitmap());
        tapTab(main, 0);
        Activity own = followNext(open(main, R.id.rlScan));
        assertEquals("13800000001", ((EditText) own.findViewById(R.id.edPhoneNum)).getText().toString());
        type(own, R.id.edPayAmount, "5");
        tap(own, R.id.tvPay);
        assertEquals(own.getString(R.string.can_not_transfer_to_self), lastToast());

        // Encodes a GenerateQR for 13800000002 (user 10002) as a 540-pixel black code. Paying 25
        // to it takes 10001 from 1250.50 to 1225.50 and brings 10002 to 105.00.
        scanFolderHolds(QRCodeEncoder.syncEncodeQRCode(new Gson().toJson(new GenerateQR("13800000002", "", "10002", "2")), 540, Color.BLACK));
        // The scan screen is kept as its own type so its result callback can be invoked on it
        // further down.
        ScanActivity scan = (ScanActivity) open(main, R.id.rlScan);
        Activity payee = followNext(scan);
        payAmount(payee, R.id.edPayAmount, "25", R.id.tvPay, "123456");
        assertEquals("转账成功", lastToast());
        assertEquals("1225.50", balance("10001", "usableMoney"));
        assertEquals("105.00", balance("10002", "usableMoney"));

        // No code of the app asks for a scan result (ScanPresenter.getScanResult); as it would arrive:
        TransferMessageExtra answer = new TransferMessageExtra();
        answer.setTargetNickName("Lily");
        // The answer carries only a nickname, so the payment screen shows it. The pay is still
        // refused as an invalid code, and the balance stays at 1225.50.
        scan.getScanResultSuccess(answer);
        Activity payment = followNext(scan);
        assertShows(payment, "Lily");
        payAmount(payment, R.id.edPayAmount, "5", R.id.tvPay, "123456");
        assertEquals("收款码无效", lastToast());
        assertEquals("1225.50", balance("10001", "usableMoney"));
    }

    @Test
    public void xingdouIsBoughtWithCountryMoneyAndCardRechargesEndUnpaid() throws Exception {
        // Recharging 10 xingdou at the rate 7.10 costs 10 × 7.10 = 71.00 country money.
        // usableMoney goes from 1250.50 to 1260.50 and countryMoney from 300.00 to 229.00.
        Activity main = home("13800000001", "pass1234");
        Activity centre = open(main, R.id.rlWallet);
        assertShows(centre, "中国", "美国", "日本");
        Activity china = openRow(centre, "中国");
        Activity recharge = open(china, R.id.tvChong);
        payAmount(recharge, R.id.edRechargeAmount, "10", R.id.tvRecharge, "123456");
        assertShows(followNext(recharge), "充值星斗", "10.00", "支付金额", "71.00", "13800000001");
        assertEquals("1260.50", balance("10001", "usableMoney"));
        assertEquals("229.00", balance("10001", "countryMoney"));

        // No screen of the app opens RechargeActivity.
        Activity card = launch(new Intent(main, RechargeActivity.class));
        // With the default pay way the tap only raises a toast. Picking the ll_zhi_fu_bao row from
        // the latest popup window and tapping again starts a payment that ends cancelled;
        // waitUntil waits up to 10000 ms for that.
        type(card, R.id.edRechargeAmount, "100");
        tap(card, R.id.tvRecharge);
        assertEquals("微信支付暂未开通", lastToast());
        tap(card, R.id.llCreditCard);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_zhi_fu_bao).performClick();
        tap(card, R.id.tvRecharge);
        assertTrue(waitUntil(() -> "用户中途取消".equals(lastToast()), 10000));
        // Both orders in the recharges table stay unpaid, and the balance keeps the earlier
        // 1260.50, so a cancelled payment credits nothing.
        assertEquals(2, backend().table("recharges").size());
        for (JsonElement order : backend().table("recharges")) assertEquals("unpaid", order.getAsJsonObject().get("state").getAsString());
        assertEquals("1260.50", balance("10001", "usableMoney"));
    }

    @Test
    public void xingdouIsWithdrawnIntoCountryMoneyAndToABankCard() throws Exception {
        // Withdrawing 10 xingdou into country money at 7.10 gives 71.00. usableMoney goes from
        // 1250.50 to 1240.50 and countryMoney from 300.00 to 371.00.
        Activity main = home("13800000001", "pass1234");
        Activity china = openRow(open(main, R.id.rlWallet), "中国");
        Activity withdraw = open(china, R.id.tvTixian);
        payAmount(withdraw, R.id.edRechargeAmount, "10", R.id.tvRecharge, "123456");
        assertShows(followNext(withdraw), "提现成功", "支付星斗", "10.00", "提现金额", "71.00");
        assertEquals("1240.50", balance("10001", "usableMoney"));
        assertEquals("371.00", balance("10001", "countryMoney"));

        // No screen of the app opens WithdrawActivity; the user has no card to pick, so the card list's answer is handed back.
        Activity toCard = launch(new Intent(main, WithdrawActivity.class));
        tap(toCard, R.id.llCreditCard);
        // answer must follow the tap on llCreditCard, which starts the card list for a result. The
        // card number ends in 5678, the tail the screen shows, and withdrawing 20 leaves 1220.50.
        answer(toCard, new Intent().putExtra("selected_card", new Card("", 3, "", "招商银行", "6225880012345678")));
        assertShows(toCard, "招商银行（尾号5678）");
        payAmount(toCard, R.id.edWithdrawAmount, "20", R.id.tvWithdraw, "123456");
        assertEquals(toCard.getString(R.string.withdraw_success), lastToast());
        assertEquals("1220.50", balance("10001", "usableMoney"));
    }

    @Test
    public void xingdouAndCountryMoneyAreExchangedBothWays() throws Exception {
        Activity main = home("13800000001", "pass1234");
        Activity centre = open(main, R.id.rlWallet);
        // The centre's total is the sum of every user's wallet yusableMoney, formatted in
        // Locale.ROOT with comma grouping and one decimal. For example, a sum of 1330.5 appears as
        // "1,330.5".
        double all = 0;
        for (JsonElement user : backend().table("users")) all += user.getAsJsonObject().getAsJsonObject("wallet").get("yusableMoney").getAsDouble();
        assertShows(centre, String.format(Locale.ROOT, "%,.1f", all));
        assertShows(openRow(centre, "中国"), "1,250.50", "7.10人民币兑换1星斗（2026-12-01 09:00最新汇率)");

        Activity coins = open(main, R.id.tvDuihuan);
        // tv3 exchanges xingdou for country money. Asking for 71 costs 10 xingdou at 7.10, giving
        // 1240.50 and 371.00.
        Activity toCountryMoney = open(coins, R.id.tv3);
        payAmount(toCountryMoney, R.id.edRechargeAmount, "71", R.id.tvRecharge, "123456");
        assertShows(followNext(toCountryMoney), "兑换金额", "71.00", "支付金额", "10.00", "13800000001");
        assertEquals("1240.50", balance("10001", "usableMoney"));
        assertEquals("371.00", balance("10001", "countryMoney"));

        // tv2 on the same coins screen goes the other way. 20 xingdou cost 20 × 7.10 = 142.00
        // country money, which brings the balances back to 1260.50 and 229.00.
        Activity toCoins = open(coins, R.id.tv2);
        payAmount(toCoins, R.id.edRechargeAmount, "20", R.id.tvRecharge, "123456");
        assertShows(followNext(toCoins), "20.00", "142.00");
        assertEquals("1260.50", balance("10001", "usableMoney"));
        assertEquals("229.00", balance("10001", "countryMoney"));
    }

    @Test
    public void theNationalAccountBookSetsTheAreasRate() throws Exception {
        Activity main = mine("13800000001", "pass1234");
        // The rate screen is reached through tvSqr and then bt2. Submitting 7.25 closes it and
        // stores "7.25" as the first area row's rate, which the Home tab's coins screen then
        // shows.
        Activity rate = open(open(main, R.id.tvSqr), R.id.bt2);
        assertShows(rate, rate.getString(R.string.now_rate) + "7.10人民币兑换1星斗（2026-12-01 09:00最新汇率)", "中国", "人民币");
        type(rate, R.id.edPayAmount, "7.25");
        tap(rate, R.id.tvSubmit);
        assertEquals("汇率设置成功", lastToast());
        assertTrue(rate.isFinishing());
        assertEquals("7.25", backend().table("areas").get(0).getAsJsonObject().get("rate").getAsString());
        tapTab(main, 0);
        assertShows(open(main, R.id.tvDuihuan), "7.25");
    }

    @Test
    public void anOrderIsPaidByRemittanceFromTheSendersAccountWithAVoucher() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Writes a blank 40 by 40 PNG named voucher.png into a temp folder and puts that folder's
        // path in the stub.media.dir property. This happens before llAdd is clicked on the voucher
        // screen.
        File media = Files.createTempDirectory("media").toFile();
        System.setProperty("stub.media.dir", media.getPath());
        try (FileOutputStream out = new FileOutputStream(new File(media, "voucher.png"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The order comes from buying a goods item through the shop screens. Choosing tvOffline
        // before tvPay leads to the offline payment screen showing the receiving bank account.
        Activity detail = ShopScreens.goods(ShopScreens.shopTab(), "蓝牙耳机");
        Activity payment = ShopScreens.submitted(followNext(ShopScreens.chosen(detail, R.id.tvBuyNow)));
        assertShows(payment, "线下支付");
        tap(payment, R.id.tvOffline);
        Activity offline = open(payment, R.id.tvPay);
        assertShows(offline, "6222 0200 1234 5678", "中国工商银行上海分行", "星币科技有限公司");

        Activity senders = open(offline, R.id.selectRemittance);
        Activity added = open(senders, R.id.tvRight);
        // Saving the empty form is refused on the card number first. Once all five fields are
        // filled it saves, and the sender list shows the seeded account next to the new one.
        tap(added, R.id.tvSave);
        assertEquals("请输入银行卡号", lastToast());
        type(added, R.id.bankNo, "6217000011112222");
        type(added, R.id.payAccountName, "王小明");
        type(added, R.id.remitContactName, "王小明");
        type(added, R.id.remitContactPhone, "13800000001");
        type(added, R.id.remitContactAddress, "上海市徐汇区");
        tap(added, R.id.tvSave);
        assertEquals("添加成功", lastToast());
        returnResult(added, senders);
        assertShows(senders, "6222021234567890", "6217000011112222");
        // A row's ivEdit opens its edit screen. The first edit changes the card number, and the
        // second opening deletes the account through tvRight, after which the table must no longer
        // contain that number.
        Activity edited = followNextAfter(row(senders, "6217000011112222").findViewById(R.id.ivEdit), senders);
        type(edited, R.id.bankNo, "6217000033334444");
        tap(edited, R.id.tvSave);
        returnResult(edited, senders);
        assertShows(senders, "6217000033334444");
        Activity removed = followNextAfter(row(senders, "6217000033334444").findViewById(R.id.ivEdit), senders);
        tap(removed, R.id.tvRight);
        assertEquals("删除成功", lastToast());
        assertFalse(backend().table("remitAccounts").toString().contains("6217000033334444"));

        // Picks the seeded account and hands it back. The voucher screen refuses to save without
        // an image, and idle after the llAdd click lets the image arrive before saving.
        openRow(senders, "6222021234567890");
        returnResult(senders, offline);
        Activity voucher = open(offline, R.id.save);
        tap(voucher, R.id.save);
        assertEquals(voucher.getString(R.string.upload_pingzheng2), lastToast());
        voucher.findViewById(R.id.llAdd).performClick();
        idle();
        tap(voucher, R.id.save);
        returnResult(voucher, offline);
        tap(offline, R.id.save);
        assertEquals("提交成功，等待审核", lastToast());
        // The first remittance row must carry the last order's totalOrderId, the picked account
        // and a voucher path containing /uploads/.
        JsonObject remittance = backend().table("remittances").get(0).getAsJsonObject();
        JsonArray orders = backend().table("orders");
        assertEquals(orders.get(orders.size() - 1).getAsJsonObject().get("totalOrderId").getAsString(),
                remittance.get("totalOrderId").getAsString());
        assertEquals("6222021234567890", remittance.get("payAccount").getAsString());
        assertTrue(remittance.get("voucher").getAsString().contains("/uploads/"));
    }

    @Test
    public void theCountryAccountPublishesDigitalCurrencyAndHandsItToAGradingBook() throws Exception {
        // Publishing 5000 raises country account 10010 from 100000.00 to 105000.00. Handing 300 to
        // the grading book of user 10012, confirmed with password 101010, leaves 104700.00 and
        // gives the book 1100 within 0.001.
        Activity main = mine("13800000010", "pass1010");
        Activity assets = open(main, R.id.tvShuziInfo);
        assertShows(assets, "100,000.00", "CNY");
        Activity publish = open(assets, R.id.tvSend);
        assertShows(publish, "中国", "100000.00", "CNY");
        type(publish, R.id.edPayAmount, "5000");
        tap(publish, R.id.tvPay);
        assertEquals("发行成功", lastToast());
        assertEquals("105000.00", balance("10010", "countryMoney"));

        Activity transfer = open(assets, R.id.tvTransfer);
        Activity books = open(transfer, R.id.tv1);
        assertShows(books, "阿梅", "13800000012");
        openRow(books, "阿梅");
        returnResult(books, transfer);
        payAmount(transfer, R.id.edRechargeAmount, "300", R.id.tvRecharge, "101010");
        assertEquals("转账成功", lastToast());
        assertEquals("104700.00", balance("10010", "countryMoney"));
        assertEquals(1100.0, wallet("10012").get("gradingBookMoney").getAsDouble(), 0.001);
    }

    @Test
    public void aTransferWithoutAmountWithAWrongPasswordOrBeyondTheBalanceChangesNothing() throws Exception {
        Activity main = mine("13800000001", "pass1234");
        Activity transfer = open(open(main, R.id.tvOrganization), R.id.tvTransfer);
        pick(transfer, R.id.tv_select_country, "中国");
        pick(transfer, R.id.tv_book, "小李");
        // Counts transaction rows before the three refused tries, so the end can show that none
        // was added.
        int rows = backend().table("transactions").size();
        tap(transfer, R.id.tvPay);
        assertEquals(transfer.getString(R.string.gjb_cant_empty), lastToast());

        payAmount(transfer, R.id.edPayAmount, "50", R.id.tvPay, "654321");
        assertEquals("交易密码错误", lastToast());

        // Typing 5000, above the 1250.50 balance, raises the amount_tip toast at once. Comparing
        // the shown-dialog count before and after the tap proves no pay dialog opened.
        type(transfer, R.id.edPayAmount, "5000");
        assertEquals(transfer.getString(R.string.amount_tip), lastToast());
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(transfer, R.id.tvPay);  // above the balance: refused before the trade password is asked
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals("1250.50", balance("10001", "usableMoney"));
        assertEquals("20.00", balance("10011", "usableMoney"));
        assertEquals(rows, backend().table("transactions").size());
    }

    @Test
    public void anExchangeBeyondTheCountryMoneyLeavesTheXingdouAsItWas() throws Exception {
        // 100 xingdou at 7.10 would need 710.00 country money, more than the 300.00 held. The
        // exchange is therefore refused, and both balances stay as they were.
        Activity main = home("13800000001", "pass1234");
        Activity toCoins = open(open(main, R.id.tvDuihuan), R.id.tv2);
        payAmount(toCoins, R.id.edRechargeAmount, "100", R.id.tvRecharge, "123456");
        assertEquals("余额不足", lastToast());
        assertEquals("1250.50", balance("10001", "usableMoney"));
        assertEquals("300.00", balance("10001", "countryMoney"));
    }

    /** Puts the image as the only one in the folder the scanner stand-in reads (stub.scan.dir). */
    private static void scanFolderHolds(Bitmap code) throws Exception {
        // Each call makes a fresh temp folder and repoints stub.scan.dir at it, so only the image
        // from the latest call is read.
        File folder = Files.createTempDirectory("scan").toFile();
        System.setProperty("stub.scan.dir", folder.getPath());
        try (FileOutputStream out = new FileOutputStream(new File(folder, "code.png"))) {
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Starts the app, signs in through the login screen and shows the Home tab once its answers are in. */
    private static Activity home(String phone, String password) throws Exception {
        Activity main = startApp();
        signIn(main, phone, password);
        tapTab(main, 0);
        return main;
    }

    /** The same with the Mine tab shown. */
    private static Activity mine(String phone, String password) throws Exception {
        Activity main = home(phone, password);
        tapTab(main, 3);
        return main;
    }

    /** Types the amount into the field, taps the button and confirms the pay dialog with the trade password. */
    private static void payAmount(Activity screen, int field, String amount, int button, String password) throws Exception {
        type(screen, field, amount);
        tap(screen, button);
        // pay fills whichever dialog was shown last, so the tap must be the one that opens the pay
        // dialog.
        pay(password);
    }

    /**
     * Returns the stored field as a string, so callers compare the stored form exactly, such as
     * "1200.50" and not "1200.5".
     */
    private static String balance(String userId, String field) throws Exception {
        return wallet(userId).get(field).getAsString();
    }

    /** Taps the list row that shows the text and returns the screen it opened. */
    private static Activity openRow(Activity screen, String text) throws Exception {
        return followNextAfter(row(screen, text), screen);
    }

    /** The row of the screen's list that shows the text. */
    private static android.view.View row(Activity screen, String text) {
        return AppDriver.row(screen.getWindow().getDecorView(), text);
    }

    /** Taps the view and returns the screen the activity opened, once its answers are in. */
    private static Activity followNextAfter(android.view.View view, Activity screen) throws Exception {
        // performClick lets any view be clicked, including a list row or a row's ivEdit. idle runs
        // the queued work before followNext takes the activity that was started.
        view.performClick();
        idle();
        Activity next = followNext(screen);
        return next;
    }

    /** Opens the picker the view with the id starts, taps its row that shows the text and hands the choice back. */
    private static void pick(Activity screen, int id, String text) throws Exception {
        Activity picker = open(screen, id);
        openRow(picker, text);
        returnResult(picker, screen);
    }

    /** Taps the view with the id and returns the screen it opened, once its answers are in. */
    private static Activity open(Activity from, int id) throws Exception {
        tap(from, id);
        Activity next = followNext(from);
        return next;
    }

    private static void assertShows(Activity screen, String... texts) {
        List<String> shown = visibleTexts(screen.getWindow().getDecorView());
        // A text counts only as an exact whole match of one visible text. On failure, the message
        // lists every text shown.
        for (String text : texts) assertTrue(text + " not in " + shown, shown.contains(text));
    }

    /** Types the trade password into the pay dialog the screen opened, and confirms it. */
    private static void pay(String password) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edPassword)).setText(password);
        dialog.findViewById(R.id.tvPayConfirm).performClick();
        // Running idle after the confirm lets the answer and its toast arrive before the caller
        // reads lastToast.
        idle();
    }

    /** Answers the screen the activity started for a result (a picker) with data. */
    private static void answer(Activity screen, Intent data) {
        // Takes the next intent the screen started for a result, so it must follow the tap that
        // started the picker. It then delivers RESULT_OK with the given data.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, data);
        idle();
    }

    private static JsonObject wallet(String userId) throws Exception {
        // Finds the row whose id field matches in the users table and returns its nested wallet
        // object, which balance and the direct checks read.
        return backend().find("users", "id", userId).getAsJsonObject("wallet");
    }
}
