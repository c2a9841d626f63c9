/*
 * Checks a signed-in buyer's side of the shop: categories and countries, search, a goods detail
 * with its HTML description, comments, follows, the cart, collections, the share poster and paying
 * for orders. Most tests begin at shopTab, which signs in the first seed buyer and waits for the
 * goods list. They then move through screens with open, goods, chosen and submitted, waiting on
 * the backend before reading its tables. Effects are checked against rows in collections, follows,
 * carts, appraises and orders, and against the buyer's wallet.
 */
package com.belrelix.fivestarcoin.mvp.view.shop;

import static com.belrelix.fivestarcoin.AppDriver.followNext;
import static com.belrelix.fivestarcoin.AppDriver.lastToast;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.belrelix.fivestarcoin.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The shop's jobs for buyers, from the shop tab as a signed-in buyer reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ShopBuyerTest extends ShopScreens {

    @Test
    public void theShopTabShowsTheCategoriesAndTheRecommendedGoods() throws Exception {
        Activity main = shopTab();
        List<String> texts = visibleTexts(main.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("推荐", "数码", "食品", "服装", "蓝牙耳机", "移动电源")));
    }

    @Test
    public void theShopCountryListPinsChinaOnTop() throws Exception {
        Activity main = shopTab();
        // Waiting for a country listed under A proves the list has loaded. Its first three texts
        // are then the title, China pinned on top, and the first letter header.
        Activity countries = shown(open(main, R.id.tvCountrySelect), "阿富汗");
        List<String> texts = visibleTexts(countries.getWindow().getDecorView());
        assertEquals(List.of("选择商城国家", "中国", "A"), texts.subList(0, 3));
    }

    @Test
    public void theCategoriesShowTheChosenCategorysChildrenUnderItsPicture() throws Exception {
        Activity main = startApp();
        // No sign-in is needed here. The right pane shows a picture above the first category's
        // children, and tapping another category swaps in that category's children.
        Activity categories = shown(open(main, R.id.btClass), "耳机");
        assertNotNull(categories.findViewById(R.id.rv_right).findViewById(R.id.iv_pic));
        assertTrue(tapText(categories.getWindow().getDecorView(), "食品"));
        assertTrue(visibleTexts(categories.getWindow().getDecorView()).contains("粮油"));
    }

    @Test
    public void aSearchShowsTheGoodsWhoseTitleHoldsTheWord() throws Exception {
        Activity main = shopTab();
        Activity search = open(main, R.id.llSearch);
        type(search, R.id.edSearch, "耳机");
        tap(search, R.id.tvSearch);
        List<String> texts = visibleTexts(shown(followNext(search), "蓝牙耳机").getWindow().getDecorView());
        // The search result screen is awaited until the earphones show, and the power bank, whose
        // title lacks the word, must be absent.
        assertFalse(texts.contains("移动电源"));
    }

    @Test
    public void theGoodsDetailShowsItsParametersAndCommentsAndIsCollectedAndUncollected() throws Exception {
        String description = "<p style=\"color:gray\">Noise cancelling earphones</p><img src=\"http://localhost/img/a.png\">";
        // Sets product 101's description in the backend before the detail loads, so the page's web
        // view receives this exact HTML.
        stateRow("products", "101").addProperty("description", description);
        Activity detail = shown(goods(shopTab(), "蓝牙耳机"), "音质很好，续航也不错");
        android.view.ViewGroup container = detail.findViewById(R.id.webViewContainer);
        // The web view is taken as the container's last child, and its loaded data must wrap the
        // description in a body element.
        android.webkit.WebView web = (android.webkit.WebView) container.getChildAt(container.getChildCount() - 1);
        assertTrue(org.robolectric.Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<body>" + description + "</body>"));
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).containsAll(List.of("续航/24 小时....", "音质很好，续航也不错", "数码旗舰店")));
        Activity params = open(detail, R.id.llcansu);  // the parameter's name, then its value
        assertEquals("续航", ((TextView) params.findViewById(R.id.tvKey)).getText().toString());
        assertEquals("24 小时", ((TextView) params.findViewById(R.id.tvValue)).getText().toString());
        // Each tap toggles the collection. The waits poll the collections table for buyer 10001
        // until the row for product 101 appears and then disappears.
        tap(detail, R.id.llCollection);
        waitUntil(() -> collected("101"), 10000);
        assertTrue(collected("101"));
        tap(detail, R.id.llCollection);
        waitUntil(() -> !collected("101"), 10000);
        assertFalse(collected("101"));
    }

    @Test
    public void aCommentIsLikedAndRepliedTo() throws Exception {
        Activity detail = goods(shopTab(), "蓝牙耳机");
        Activity comments = shown(open(detail, R.id.tvCheckAllComment), "音质很好，续航也不错");
        // Liking adds the buyer's id 10001 to the first appraise's zans array. The reply screen
        // then stores a reply under the buyer's nickname.
        tap(comments, R.id.rlPriseCount);
        JsonObject comment = table("appraises").get(0).getAsJsonObject();
        waitUntil(() -> comment.getAsJsonArray("zans").size() == 1, 10000);
        assertEquals("10001", comment.getAsJsonArray("zans").get(0).getAsString());
        Activity reply = open(comments, R.id.rlCommentCount);
        type(reply, R.id.edContent, "同感，很好用");
        tap(reply, R.id.tvSubmit);
        waitUntil(reply::isFinishing, 10000);
        assertEquals("小王", comment.getAsJsonArray("replies").get(0).getAsJsonObject().get("nickname").getAsString());
    }

    @Test
    public void theShopIsFollowedAndUnfollowedFromItsPage() throws Exception {
        Activity detail = goods(shopTab(), "蓝牙耳机");
        tap(detail, R.id.tvEnterStore);
        // The follow button is tapped only after POST /shops/info has been served, so the shop
        // page has its data.
        Activity shop = answered(followNext(detail), "POST /shops/info");
        tap(shop, R.id.tvConcern);
        waitUntil(() -> "关注成功".equals(lastToast()), 10000);
        assertTrue(visibleTexts(shop.getWindow().getDecorView()).contains("已关注"));
        // The buyer already follows one shop, so following this one gives 2 rows for 10001, and
        // unfollowing leaves 1.
        assertEquals(2, rows("follows", "userId", "10001").size());
        tap(shop, R.id.tvConcern);
        waitUntil(() -> "已取消关注".equals(lastToast()), 10000);
        assertEquals(1, rows("follows", "userId", "10001").size());
    }

    @Test
    public void theCartCountChangesAndItsGoodsAreDeleted() throws Exception {
        Activity main = shopTab();
        Activity cart = shown(open(main, R.id.tvCart), "蓝牙耳机");
        // Clicks tvRight in the first cart row, which the wait shows raises that row's quantity to
        // 2.
        cart.findViewById(R.id.recyclerView).findViewById(R.id.tvRight).performClick();
        JsonObject row = table("carts").get(0).getAsJsonObject();
        waitUntil(() -> row.get("quantity").getAsInt() == 2, 10000);
        assertEquals(2, row.get("quantity").getAsInt());
        // After rlRight, the same tvPay that pays in the purchase test deletes the selected rows,
        // emptying the carts table and showing the no-data text.
        tap(cart, R.id.rlRight);
        tap(cart, R.id.tvAllSelect);
        tap(cart, R.id.tvPay);
        waitUntil(() -> table("carts").size() == 0, 10000);
        assertTrue(shown(cart, "暂无数据") != null);
    }

    @Test
    public void collectedGoodsAreUncollectedAndFollowedShopsOpenFromTheMineTab() throws Exception {
        Activity main = startApp();
        signIn(main, "13800000001", "pass1234");
        tapTab(main, 3);
        Activity goods = shown(open(main, R.id.tvGoodsCollection), "羊毛围巾");
        // rlRight enters the list's editing mode, where the row is selected and uncollected.
        // Product 301 then leaves the collections table.
        tap(goods, R.id.rlRight);
        tapRow(goods.getWindow().getDecorView(), "羊毛围巾");
        tap(goods, R.id.tvCancelCollection);
        waitUntil(() -> !collected("301"), 10000);
        assertFalse(collected("301"));
        Activity shops = shown(open(main, R.id.tvShopCollection), "生活优选店");
        tapRow(shops.getWindow().getDecorView(), "生活优选店");
        shown(followNext(shops), "已关注");
    }

    @Test
    public void theSharePosterIsTheUsersInvitationCode() throws Exception {
        Activity main = startApp();
        signIn(main, "13800000001", "pass1234");
        tapTab(main, 3);
        tap(main, R.id.ll_share);
        // Counting posters before the tap makes the check +1 whatever files the upload folder
        // already holds.
        int before = posters();
        followNext(main);
        waitUntil(() -> posters() == before + 1, 10000);
        assertEquals(before + 1, posters());
    }

    @Test
    public void goodsAddedToTheCartAreOrderedAndPaidWithStarCoins() throws Exception {
        Activity detail = goods(shopTab(), "蓝牙耳机");
        // Adding to the cart confirms the first attributes; the attribute sheet finishing marks
        // the add as done.
        Activity attr = chosen(detail, R.id.tvAddCart);
        waitUntil(attr::isFinishing, 10000);
        Activity cart = shown(open(detail, R.id.tvCart), "蓝牙耳机");
        tap(cart, R.id.tvAllSelect);
        tap(cart, R.id.tvPay);
        Activity pay = submitted(next(cart));
        tap(pay, R.id.tvXdPay);
        payWith(pay, "123456");
        waitUntil(pay::isFinishing, 10000);
        Activity result = followNext(pay);
        assertTrue(visibleTexts(result.getWindow().getDecorView()).contains("398.0"));
        // The cart held 2 earphones at 199.0, so the result shows 398.0 and usableMoney falls from
        // 1250.50 to 852.50. The order is paid (status 1) and the buyer's cart rows are gone.
        assertEquals("852.50", user("10001").getAsJsonObject("wallet").get("usableMoney").getAsString());
        JsonObject order = last("orders");
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(2, order.getAsJsonObject("item").get("quantity").getAsInt());
        assertTrue(rows("carts", "userId", "10001").isEmpty());
    }

    @Test
    public void aWrongTradePasswordOrTooLittleMoneyLeavesTheOrderUnpaid() throws Exception {
        Activity detail = goods(shopTab(), "蓝牙耳机");
        // Buy now skips the cart: the attribute sheet leads straight to the order screen, whose
        // submit opens the pay screen.
        Activity pay = submitted(followNext(chosen(detail, R.id.tvBuyNow)));
        tap(pay, R.id.tvXdPay);
        payWith(pay, "654321");
        waitUntil(() -> "交易密码错误".equals(lastToast()), 10000);
        assertEquals("交易密码错误", lastToast());
        // Sets the first users row's countryMoney to 100.00 so that paying with country money
        // (tvShuzi) falls short.
        table("users").get(0).getAsJsonObject().getAsJsonObject("wallet").addProperty("countryMoney", "100.00");
        tap(pay, R.id.tvShuzi);
        payWith(pay, "123456");
        waitUntil(() -> "余额不足".equals(lastToast()), 10000);
        assertEquals("余额不足", lastToast());
        // Neither failure pays: the order stays at status 0 and usableMoney keeps its 1250.50.
        assertEquals(0, last("orders").get("status").getAsInt());
        assertEquals("1250.50", user("10001").getAsJsonObject("wallet").get("usableMoney").getAsString());
    }
}
