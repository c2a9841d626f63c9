package com.belrelix.fivestarcoin.mvp.view.shop;

import static com.belrelix.fivestarcoin.AppDriver.backend;
import static com.belrelix.fivestarcoin.AppDriver.closeScreens;
import static com.belrelix.fivestarcoin.AppDriver.followNext;
import static com.belrelix.fivestarcoin.AppDriver.lastToast;
import static com.belrelix.fivestarcoin.AppDriver.signIn;
import static com.belrelix.fivestarcoin.AppDriver.startApp;
import static com.belrelix.fivestarcoin.AppDriver.tap;
import static com.belrelix.fivestarcoin.AppDriver.tapRow;
import static com.belrelix.fivestarcoin.AppDriver.tapTab;
import static com.belrelix.fivestarcoin.AppDriver.visibleTexts;
import static com.belrelix.fivestarcoin.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.belrelix.fivestarcoin.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The shop's jobs for buyers, from the shop tab as a signed-in buyer reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ShopBuyerTest {

    @Before
    public void fresh() throws Exception {
        backend().reset();
    }

    @After
    public void close() throws Exception {
        closeScreens();
    }

    @Test
    public void theShopTabShowsTheCategoriesAndTheRecommendedGoods() throws Exception {
        Activity main = shopTab();
        List<String> texts = visibleTexts(main.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("推荐", "数码", "食品", "服装", "蓝牙耳机", "移动电源")));
    }

    @Test
    public void goodsAddedToTheCartAreOrderedAndPaidWithStarCoins() throws Exception {
        Activity detail = goods(shopTab(), "蓝牙耳机");
        Activity attr = chosen(detail, R.id.tvAddCart);
        waitUntil(attr::isFinishing, 5000);
        tap(detail, R.id.tvCart);
        Activity cart = shown(followNext(detail), "蓝牙耳机");
        tap(cart, R.id.tvAllSelect);
        tap(cart, R.id.tvPay);
        Activity pay = submitted(next(cart));
        tap(pay, R.id.tvXdPay);
        payWith(pay, "123456");
        waitUntil(pay::isFinishing, 5000);
        Activity result = followNext(pay);
        assertTrue(visibleTexts(result.getWindow().getDecorView()).contains("398.0"));
        assertEquals("852.50", user("10001").getAsJsonObject("wallet").get("usableMoney").getAsString());
        JsonObject order = last("orders");
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(2, order.getAsJsonObject("item").get("quantity").getAsInt());
        assertTrue(rows("carts", "userId", "10001").isEmpty());
    }

    @Test
    public void aWrongTradePasswordOrTooLittleMoneyLeavesTheOrderUnpaid() throws Exception {
        Activity detail = goods(shopTab(), "蓝牙耳机");
        Activity pay = submitted(followNext(chosen(detail, R.id.tvBuyNow)));
        tap(pay, R.id.tvXdPay);
        payWith(pay, "654321");
        waitUntil(() -> "交易密码错误".equals(lastToast()), 5000);
        assertEquals("交易密码错误", lastToast());
        backend().table("users").get(0).getAsJsonObject().getAsJsonObject("wallet").addProperty("countryMoney", "100.00");
        tap(pay, R.id.tvShuzi);
        payWith(pay, "123456");
        waitUntil(() -> "余额不足".equals(lastToast()), 5000);
        assertEquals("余额不足", lastToast());
        assertEquals(0, last("orders").get("status").getAsInt());
        assertEquals("1250.50", user("10001").getAsJsonObject("wallet").get("usableMoney").getAsString());
    }

    /** The shop tab of the main screen, signed in as the first seed buyer, its goods loaded. */
    static Activity shopTab() throws Exception {
        Activity main = startApp();
        signIn(main, "13800000001", "pass1234");
        tapTab(main, 1);
        return shown(main, "蓝牙耳机");
    }

    /** The detail screen of the goods the list shows under title, loaded. */
    static Activity goods(Activity list, String title) throws Exception {
        tapRow(list.getWindow().getDecorView(), title);
        return shown(followNext(list), "商品参数");
    }

    /** The attribute sheet the detail's button opens, confirmed with its first attributes chosen. */
    static Activity chosen(Activity detail, int button) throws Exception {
        tap(detail, button);
        Activity attr = followNext(detail);
        tap(attr, R.id.tvConfirm);
        return attr;
    }

    /** The screen the activity starts next, once the stand-in's answer has started it. */
    static Activity next(Activity from) throws Exception {
        waitUntil(() -> org.robolectric.Shadows.shadowOf(from).peekNextStartedActivity() != null, 5000);
        return followNext(from);
    }

    /** The activity once it shows text (waiting for the stand-in's answer). */
    static Activity shown(Activity activity, String text) throws Exception {
        waitUntil(() -> visibleTexts(activity.getWindow().getDecorView()).contains(text), 5000);
        return activity;
    }

    /** The pay screen of the order the order screen submits, to the default address it shows. */
    static Activity submitted(Activity create) throws Exception {
        tap(shown(create, "王小明 13800000001"), R.id.tvPay);
        waitUntil(create::isFinishing, 5000);
        return followNext(create);
    }

    /** Taps pay and gives the trade password in the dialog the app asks it in. */
    static void payWith(Activity pay, String password) {
        tap(pay, R.id.tvPay);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edPassword)).setText(password);
        dialog.findViewById(R.id.tvPayConfirm).performClick();
    }

    static JsonObject user(String id) throws Exception {
        return rows("users", "id", id).get(0);
    }

    static JsonObject last(String table) throws Exception {
        return backend().table(table).get(backend().table(table).size() - 1).getAsJsonObject();
    }

    static List<JsonObject> rows(String table, String field, String value) throws Exception {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : backend().table(table)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) rows.add(e.getAsJsonObject());
        }
        return rows;
    }
}
